// Stand-in for Play Billing's Purchase (the real library isn't served here): the state and products of one purchase.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private final int purchaseState;
    private final List<String> products;

    public Purchase(int purchaseState, List<String> products) {
        this.purchaseState = purchaseState;
        this.products = products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public List<String> getProducts() {
        return products;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }
}
