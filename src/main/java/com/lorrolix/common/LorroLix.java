package com.lorrolix.common;

import app.analytics.AnalysisService;
import app.billing.BillingService;
import app.services.FBLogger;
import app.services.LoginService;

import java.util.ArrayList;
import java.util.List;

/**
 * Static registry of the platform's services, filled by the host at start, and of the objects
 * that follow the host's lifecycle.
 */
public final class LorroLix {
    public enum Platform { android, ios, desktop }

    public enum LoginPlatform {
        facebook("facebook"), gpgs("gpgs"), weibo("weibo"), gamecenter("gamecenter");

        public final String code;

        LoginPlatform(String code) {
            this.code = code;
        }
    }

    /** Follows the host activity's lifecycle. */
    public interface Lifecycle {
        void onCreate();

        void onPause();

        void onResume();

        void onStop();

        void onDestroy();
    }

    public static Platform platform = Platform.android;
    public static BillingService billingService;
    public static AnalysisService analysisSevice;
    public static LoginService loginService;
    public static FBLogger fBLogger;
    public static Object platformService;
    public static Object shareService;
    public static Object freeListener;
    public static final List<Lifecycle> lifecycles = new ArrayList<>();
}
