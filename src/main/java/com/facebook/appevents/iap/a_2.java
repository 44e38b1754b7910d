package com.facebook.appevents.iap;

import android.content.Context;

import app.iap.BillingHelper;

import java.util.ArrayList;

/**
 * Tracks in-app purchases for the social SDK's events: i is the store's billing service once bound.
 */
public final class a_2 {
    public static final a_2 a = new a_2();
    public static Object i;

    public final ArrayList<String> logged = new ArrayList<>();

    /** Reports purchases (null: none could be read) and remembers them as reported. */
    public static void a(a_2 tracker, Context context, ArrayList<String> purchases, boolean subscriptions) {
        if (purchases == null || context == null) return;
        synchronized (tracker.logged) {
            for (String purchase : purchases) {
                if (!tracker.logged.contains(purchase)) tracker.logged.add(purchase);
            }
        }
        BillingHelper.cache(context, purchases);
    }
}
