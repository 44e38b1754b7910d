// Stand-in for Play Billing's ProductDetailsResponseListener (the real library isn't served here).
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
