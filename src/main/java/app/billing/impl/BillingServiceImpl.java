/*
 * Runs Play Billing for the given offers. The constructor connects, and on a successful setup it
 * queries product details for consumable and subscription offers into details, and owned
 * subscriptions into ownedProductIds. getPrice and purchase both read details, so until a
 * product's query has returned they give null or an unavailable failure. purchase stores its
 * callback in pending, and Play Billing later reports the result to onPurchasesUpdated, which
 * answers that callback and clears pending.
 */
package app.billing.impl;

import android.app.Activity;

import app.billing.BillingService;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Play Billing service for the given offers: connects, reads the offers' prices and buys one. A
 * purchase counts as paid only when Play Billing reports it purchased.
 */
public class BillingServiceImpl implements BillingService, PurchasesUpdatedListener {
    public final Activity activity;
    public final List<Offer> offers;
    public final ArrayList<String> ownedProductIds = new ArrayList<>();
    private final Map<String, ProductDetails> details = new HashMap<>();
    private final BillingClient client;
    /**
     * Only one purchase is tracked; a second purchase call before the result arrives replaces the
     * callback, so only the latest one is answered.
     */
    private LorroLixCallback pending;

    public BillingServiceImpl(Activity activity, List<Offer> offers) {
        this.activity = activity;
        this.offers = offers;
        client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // On any other response code no queries run, details stays empty and every
                // purchase answers "product unavailable".
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryDetails(OfferType.CONSUMABLE, BillingClient.ProductType.INAPP);
                    queryDetails(OfferType.SUBSCRIPTION, BillingClient.ProductType.SUBS);
                    queryOwned();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void queryDetails(OfferType offerType, String productType) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (Offer offer : offers) {
            // Null offers are skipped, and offers of types other than CONSUMABLE and SUBSCRIPTION
            // are never queried.
            if (offer != null && offer.getType() == offerType) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(offer.getIdentifier()).setProductType(productType).build());
            }
        }
        // With no matching offers, no request is sent.
        if (products.isEmpty()) return;
        // Entries are keyed by product id, so a later response replaces the earlier entry for the
        // same id.
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), (result, r) -> {
            synchronized (details) {
                for (ProductDetails d : r.getProductDetailsList()) details.put(d.getProductId(), d);
            }
        });
    }

    /** Subscriptions bought before (in an earlier run) count as owned once the store lists them purchased. */
    private void queryOwned() {
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (result, purchases) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) ownedProductIds.addAll(purchase.getProducts());
            }
        });
    }

    @Override
    public String getPrice(String productId) {
        ProductDetails d;
        synchronized (details) {
            d = details.get(productId);
        }
        if (d == null) return null;
        // A one-time price wins; for a subscription, the price of the first pricing phase of its
        // first offer is returned.
        if (d.getOneTimePurchaseOfferDetails() != null) return d.getOneTimePurchaseOfferDetails().getFormattedPrice();
        List<ProductDetails.SubscriptionOfferDetails> subs = d.getSubscriptionOfferDetails();
        if (subs == null || subs.isEmpty()) return null;
        return subs.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
    }

    @Override
    public void purchase(String productId, LorroLixCallback callback) {
        ProductDetails d;
        synchronized (details) {
            d = details.get(productId);
        }
        if (d == null) {
            answer(callback, false, "product unavailable: " + productId);
            return;
        }
        BillingFlowParams.ProductDetailsParams.Builder p = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(d);
        List<ProductDetails.SubscriptionOfferDetails> subs = d.getSubscriptionOfferDetails();
        // Only subscription products carry offer details, so in-app products are launched with no
        // offer token.
        if (subs != null && !subs.isEmpty()) p.setOfferToken(subs.get(0).getOfferToken());
        // pending is set before launching, so the callback is in place when onPurchasesUpdated
        // reports the result.
        pending = callback;
        BillingResult result = client.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(p.build())).build());
        // If the flow fails to launch, nothing will come back through onPurchasesUpdated, so the
        // callback is answered here with the debug message.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            pending = null;
            answer(callback, false, result.getDebugMessage());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Taking and clearing pending first means each callback is answered at most once. A
        // cancelled flow returns a non-OK code, so paid stays false and the debug message is sent.
        LorroLixCallback callback = pending;
        pending = null;
        boolean paid = false;
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Purchases in any other state, such as pending ones, are neither counted as paid
                // nor added to ownedProductIds.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    paid = true;
                    ownedProductIds.addAll(purchase.getProducts());
                }
            }
        }
        // An update with no waiting callback still records owned product ids but answers no one.
        if (callback != null) answer(callback, paid, paid ? "purchased" : result.getDebugMessage());
    }

    private static void answer(LorroLixCallback callback, boolean paid, String msg) {
        LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
        data.result = paid;
        data.msg = msg;
        callback.callback(data);
    }

    @Override
    public void dispose() {
        client.endConnection();
    }
}
