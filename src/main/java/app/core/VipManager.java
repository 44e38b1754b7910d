/*
 * Reports whether the player has an active subscription and provides one shared manager tied to
 * the "_gameSetting" preferences. getInstance creates that manager on first use under the class
 * lock. getOnlineVip2 is static and needs no instance.
 */
package app.core;

import cn.lorrolix.entities.BuyCoinType;

import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.billing.BillingService;
import app.debug.DebugLog;
import app.engine.PreferenceFactory;
import app.billing.impl.BillingServiceImpl;
import app.prefs.PrefStore;

public final class VipManager {
    public SimpleDateFormat dateFormat;
    public static VipManager instance;
    public PrefStore settings;

    public static synchronized VipManager getInstance() {
        VipManager result;
        synchronized (VipManager.class) {
            if (VipManager.instance == null) {
                VipManager manager = new VipManager();
                manager.dateFormat = new SimpleDateFormat("yyyyMMdd");
                manager.settings = PreferenceFactory.get("_gameSetting");
                VipManager.instance = manager;
            }

            result = VipManager.instance;
        }

        return result;
    }

    // VIP means an active weekly, monthly or yearly subscription.
    public static int getOnlineVip2() {
        int vip = 0;
        BillingService billingService = LorroLix.billingService;
        // A missing billing service or owned-id list gives 0. Otherwise, owning any one of the
        // three product ids gives 1; for example, a monthly id alone is enough.
        ArrayList ownedIds = billingService == null ? null : ((BillingServiceImpl) billingService).ownedProductIds;
        if (ownedIds != null && (ownedIds.contains(BuyCoinType.weekly.produceId) || ownedIds.contains(BuyCoinType.monthly.produceId) || ownedIds.contains(BuyCoinType.yearly.produceId))) {
            vip = 1;
        }

        DebugLog.debug("getOnlineVip() - vip=" + vip);
        return vip;
    }
}
