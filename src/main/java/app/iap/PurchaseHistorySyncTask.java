/*
 * Collects purchase records and hands them on in one call. Cached purchases come first, and a
 * history query through the IInAppBillingService class is made only when that cached list is
 * empty. A failed query is recorded with CrashGuard and yields a null list, as a disabled
 * BillingHelper does.
 */
package app.iap;

import android.content.Context;
import app.crash.CrashGuard;
import java.util.ArrayList;

/** 历史订单同步 */
public final class PurchaseHistorySyncTask implements Runnable {

    @Override
    public void run() {
        Context context = com.facebook.c_2.a();
        ArrayList<String> arrayList = BillingHelper.getCachedPurchases(context, com.facebook.appevents.iap.a_2.i);
        if (arrayList.isEmpty()) {
            Object obj = com.facebook.appevents.iap.a_2.i;
            if (!CrashGuard.isDisabled(BillingHelper.class)) {
                try {
                    arrayList = new ArrayList<>();
                    if (obj != null) {
                        BillingHelper helper = BillingHelper.instance;
                        Class loadServiceClass = helper.loadServiceClass(context, "com.android.vending.billing.IInAppBillingService");
                        // If the service class or its getPurchaseHistory method is missing, the
                        // result stays an empty list.
                        if (!(loadServiceClass == null || helper.findMethod(loadServiceClass, "getPurchaseHistory") == null)) {
                            arrayList = helper.parsePurchases(helper.queryHistory(context, obj));
                        }
                    }
                } catch (Throwable th) {
                    CrashGuard.recordFailure(BillingHelper.class, th);
                    arrayList = null;
                }
            } else {
                arrayList = null;
            }
        }
        // The list passed here may be filled, empty or null.
        com.facebook.appevents.iap.a_2.a(com.facebook.appevents.iap.a_2.a, context, arrayList, false);
    }
}
