package app.billing;

import com.lorrolix.common.LorroLixCallback;

/**
 * In-app purchases: prices of the offers and buying one.
 */
public interface BillingService {
    String getPrice(String productId);

    void purchase(String productId, LorroLixCallback callback);

    void dispose();
}
