package app.services;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Logs purchases to the social platform's analytics.
 */
public interface FBLogger {
    void logPurchage(BigDecimal amount, Currency currency);
}
