/*
 * Keeps a set of purchase strings in private shared preferences and fetches the in-app purchase
 * history from a billing service object through reflection. queryHistory finds the service's
 * method and calls it, then parsePurchases pulls the purchase data list out of the returned
 * Bundle. cache merges such lists into the stored set.
 */
package app.iap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads the store's purchase history through its billing service by reflection, and keeps the
 * purchases already reported.
 */
public final class BillingHelper {
    public static final BillingHelper instance = new BillingHelper();
    static final String PREFS = "app.iap.purchases";

    /** The purchases reported before; empty without a context or service. */
    public static ArrayList<String> getCachedPurchases(Context context, Object service) {
        if (context == null || service == null) return new ArrayList<>();
        // The result is a copy of the stored set, so its order is not fixed and callers may change
        // it freely.
        return new ArrayList<>(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet("purchases", new HashSet<String>()));
    }

    public static void cache(Context context, ArrayList<String> purchases) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The stored set is copied before adding, so duplicates collapse and the set handed out by
        // preferences is not changed in place; apply writes in the background.
        Set<String> all = new HashSet<>(prefs.getStringSet("purchases", new HashSet<String>()));
        all.addAll(purchases);
        prefs.edit().putStringSet("purchases", all).apply();
    }

    public Class loadServiceClass(Context context, String className) {
        try {
            return context.getClassLoader().loadClass(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public Method findMethod(Class type, String name) {
        for (Method method : type.getMethods()) {
            // The first public method with that name wins, whatever its parameters.
            if (method.getName().equals(name)) return method;
        }
        return null;
    }

    /** Asks the billing service for the in-app purchase history (billing API 6). */
    public Object queryHistory(Context context, Object service) throws Exception {
        Method method = findMethod(service.getClass(), "getPurchaseHistory");
        return method.invoke(service, 6, context.getPackageName(), "inapp", null, new Bundle());
    }

    public ArrayList<String> parsePurchases(Object history) {
        ArrayList<String> purchases = null;
        if (history instanceof Bundle) purchases = ((Bundle) history).getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        // A result that is not a Bundle, or that lacks the list, gives an empty list, never null.
        return purchases != null ? purchases : new ArrayList<String>();
    }
}
