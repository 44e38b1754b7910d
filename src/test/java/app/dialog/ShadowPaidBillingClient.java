/*
 * Robolectric shadow for BillingClient. Each of the four intercepted methods checks the static
 * paid flag. When it is false, the call goes to the real method through a reflector interface.
 * When it is true, the method answers at once with OK results built from BuyCoinType prices and
 * the owned list. Purchase flows are reported to the PurchasesUpdatedListener read from the real
 * client's "listener" field, so the game sees a finished purchase without a store. The static
 * fields outlive each test, so the tests using this shadow reset paid and owned afterwards.
 */
package app.dialog;

import android.app.Activity;
import cn.lorrolix.entities.BuyCoinType;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/** Test only: while {@link #paid} is set, a billing client that connects, lists every product at "EUR price", lists the owned products bought and reports each purchase flow paid; else the stand-in itself. */
@Implements(value = BillingClient.class, isInAndroidSdk = false)
public class ShadowPaidBillingClient {
    public static boolean paid;

    /** The products the store lists as bought earlier (while paid). */
    public static final List<String> owned = new ArrayList<>();

    @RealObject
    private BillingClient real;

    @ForType(BillingClient.class)
    interface StandIn {
        @Direct
        void startConnection(BillingClientStateListener listener);

        @Direct
        void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

        @Direct
        void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

        @Direct
        BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
    }

    /**
     * Returns "EUR " plus the price of the BuyCoinType whose produceId matches, for example coins1
     * gives "EUR 0.99". Returns null when no type matches.
     */
    static String price(String productId) {
        for (BuyCoinType type : BuyCoinType.values()) {
            if (type.produceId.equals(productId)) return "EUR " + type.price;
        }
        return null;
    }

    @Implementation
    protected void startConnection(BillingClientStateListener listener) {
        if (!paid) {
            reflector(StandIn.class, real).startConnection(listener);
            return;
        }
        // Reports setup as finished with OK, synchronously and without connecting.
        listener.onBillingSetupFinished(new BillingResult(BillingClient.BillingResponseCode.OK, ""));
    }

    @Implementation
    protected void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!paid) {
            reflector(StandIn.class, real).queryProductDetailsAsync(params, listener);
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        // Reads the query's product list and each product's id and type by private field name
        // through reflection.
        for (Object product : (List<?>) ReflectionHelpers.getField(params, "productList")) {
            String id = ReflectionHelpers.getField(product, "productId");
            String price = price(id);
            // A subscription gets one offer with token "token" and a single pricing phase. Any
            // other type gets a one-time offer. Both use price(id), which is null for unknown ids.
            if (BillingClient.ProductType.SUBS.equals(ReflectionHelpers.getField(product, "productType"))) {
                ProductDetails.PricingPhases phases = new ProductDetails.PricingPhases(Collections.singletonList(new ProductDetails.PricingPhase(price)));
                found.add(new ProductDetails(id, null, Collections.singletonList(new ProductDetails.SubscriptionOfferDetails("token", phases))));
            } else {
                found.add(new ProductDetails(id, new ProductDetails.OneTimePurchaseOfferDetails(price), null));
            }
        }
        // Every requested product comes back in the first list, and the second list is empty.
        listener.onProductDetailsResponse(new BillingResult(BillingClient.BillingResponseCode.OK, ""), new QueryProductDetailsResult(found, Collections.emptyList()));
    }

    @Implementation
    protected void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!paid) {
            reflector(StandIn.class, real).queryPurchasesAsync(params, listener);
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        // Creates one purchased Purchase per owned id, in list order. An empty owned list answers
        // with no purchases.
        for (String id : owned) purchases.add(new Purchase(Purchase.PurchaseState.PURCHASED, Collections.singletonList(id)));
        listener.onQueryPurchasesResponse(new BillingResult(BillingClient.BillingResponseCode.OK, ""), purchases);
    }

    @Implementation
    protected BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paid) return reflector(StandIn.class, real).launchBillingFlow(activity, params);
        // Only the first entry of the flow's product list is bought.
        Object first = ((List<?>) ReflectionHelpers.getField(params, "productDetailsParamsList")).get(0);
        ProductDetails details = ReflectionHelpers.getField(first, "productDetails");
        BillingResult ok = new BillingResult(BillingClient.BillingResponseCode.OK, "");
        PurchasesUpdatedListener listener = ReflectionHelpers.getField(real, "listener");
        // The listener is called before this method returns OK, so the purchase is already
        // reported when launchBillingFlow returns.
        listener.onPurchasesUpdated(ok, Collections.singletonList(new Purchase(Purchase.PurchaseState.PURCHASED, Collections.singletonList(details.getProductId()))));
        return ok;
    }
}
