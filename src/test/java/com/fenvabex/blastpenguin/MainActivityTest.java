/*
 * Builds MainActivity under Robolectric, with the GL check in AndroidGraphics replaced by
 * ShadowAndroidGraphics. Checks that onCreate fills the static service slots of LorroLix,
 * AdManager and StoreLinkOpener with objects bound to this activity. Also checks that ad consent
 * is settled before ads load, and that a lifecycle listener registered beforehand is dropped.
 */
package com.fenvabex.blastpenguin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ads.AdInitializer;
import app.billing.impl.BillingServiceImpl;
import app.core.AdManager;
import app.core.StoreLinkOpener;
import app.launcher.AndroidActivityHost;
import app.login.LoginChecker;
import com.badlogic.gdx.Gdx;
import com.google.android.ump.UserMessagingPlatform;
import com.lorrolix.common.LorroLix;
import kotlin.jvm.internal.l_2;
import platform.AnalysisServiceImpl;
import platform.FreeRewardListener;
import platform.PlatformServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MainActivity's onCreate brings up libGDX and registers the platform's services in LorroLix; the ads load once consent is settled. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class MainActivityTest {
    @Test
    public void onCreateRegistersServices() {
        // A listener that does nothing, added before the activity exists; the final assertion
        // expects onCreate to have removed it from the shared static list.
        LorroLix.Lifecycle stale = new LorroLix.Lifecycle() {
            public void onCreate() {}
            public void onPause() {}
            public void onResume() {}
            public void onStop() {}
            public void onDestroy() {}
        };
        LorroLix.lifecycles.add(stale);

        // create() takes the activity only as far as onCreate, so every registration checked below
        // must be in place by the end of onCreate.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        // libGDX's Android backend sets Gdx.app to the activity itself when it initializes.
        assertSame(activity, Gdx.app);
        assertTrue(LorroLix.loginService instanceof LoginChecker);
        assertTrue(LorroLix.shareService instanceof l_2);
        // Each service is cast to its concrete class to reach the activity field it keeps; a
        // service of another type fails with ClassCastException rather than with an assertion
        // message.
        assertSame(activity, ((PlatformServiceImpl) LorroLix.platformService).activity);
        assertNotNull(((AnalysisServiceImpl) LorroLix.analysisSevice).analytics.firebaseAnalytics);
        assertSame(activity, ((FreeRewardListener) LorroLix.freeListener).activity);
        BillingServiceImpl billing = (BillingServiceImpl) LorroLix.billingService;
        assertSame(activity, billing.activity);
        assertEquals(13, billing.offers.size());
        assertSame(activity, ((AdInitializer) AdManager.service).activity);
        assertTrue("consent asked before the ads load", UserMessagingPlatform.getConsentInformation(activity).canRequestAds());
        assertTrue(AdManager.isAdAvailable());
        assertSame(activity, ((AndroidActivityHost) StoreLinkOpener.activityHost).activity);
        assertFalse(LorroLix.lifecycles.contains(stale));
    }
}
