// Stand-in for Play Billing's QueryProductDetailsResult (the real library isn't served here): the products found and those not fetched.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsResult {
    private final List<ProductDetails> productDetailsList;
    private final List<?> unfetchedProductList;

    public QueryProductDetailsResult(List<ProductDetails> productDetailsList, List<?> unfetchedProductList) {
        this.productDetailsList = productDetailsList;
        this.unfetchedProductList = unfetchedProductList;
    }

    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }
}
