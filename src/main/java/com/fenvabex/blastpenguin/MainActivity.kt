/*
 * Android entry activity that sets game-wide configuration and the window style, creates the game
 * with notch parameters, and attaches the libGDX view. It then registers the platform services in
 * LorroLix fields: login, share, platform, analytics, reward ads, billing and external links. It
 * also fills AdManager and the REST endpoint table. Order matters: the game name is set before the
 * debug tag copies it, initializeForView runs before Gdx.app is used, and the lifecycle listeners
 * get onCreate only after every service is assigned. Pause, resume, stop and destroy are forwarded
 * to LorroLix.lifecycles; start is not. Resume also reapplies the immersive flags.
 */
package com.fenvabex.blastpenguin

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.c_2
import app.ads.AdInitializer
import app.core.StoreLinkOpener
import app.core.AdManager
import app.debug.DebugLog
import app.billing.impl.BillingServiceImpl
import app.launcher.AndroidActivityHost
import platform.AnalysisServiceImpl
import platform.FirebaseAnalyticsWrapper
import platform.FreeRewardListener
import platform.NotchParams
import platform.NotchRunnable
import platform.PlatformServiceImpl
import platform.WindowStyler
import cn.lorrolix.entities.BuyCoinType
import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.pay.Offer
import com.badlogic.gdx.pay.OfferType
import com.lorrolix.common.LorroLix
import com.google.firebase.analytics.FirebaseAnalytics
import hud.MainGame
import app.login.LoginChecker
import api.ApiConfig
import api.ApiConfigBuilder
import engine.GameBootstrap
import app.config.GameConfig
import startup.StartupTask
import kotlin.jvm.internal.l_2

/**
 * 游戏主入口
 */
class MainActivity : AndroidApplication() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // game name
        GameConfig.gameName = "BlastPenguin"
        // Copies the value set just above, so the two lines must stay in this order.
        DebugLog.tag = GameConfig.gameName

        // 初始化GameBootstrap
        GameBootstrap.init()

        GameConfig.crashReportEnabled = false

        // Set up window
        try {
            // Window styling applies only on API 28 (P) and above; older devices keep the default
            // window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android requires feature requests before content is added, which is why this
                // comes before setContentView further down.
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                val attr = window.attributes
                WindowStyler.applyCutoutMode(attr)
                window.attributes = attr
                try {
                    // Lays content out behind the system bars and hides them. Sticky immersive
                    // mode lets a swipe reveal the bars only briefly.
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // create game instance
        val mLogicGame = initNotch()
        // create AndroidApplicationConfiguration
        val config = AndroidApplicationConfiguration()

        // pass mLogicGame to initializeForView()
        val v: View = initializeForView(mLogicGame, config)
        
        // 日志控制
        if (!GameConfig.debugMode && !GameConfig.testMode) {
            // Gdx.app is assigned by initializeForView above, so this block must stay after that
            // call.
            Gdx.app.setLogLevel(Application.LOG_NONE)
        }
        else {
            DebugLog.enabled = true
            Gdx.app.setLogLevel(Application.LOG_DEBUG)
        }
        
        // 配置rest api url
        val baseUrl = "blastpenguin"
        // Each endpoint is built from the same host and the appName segment; only the trailing
        // resource path differs.
        val apiConfig = ApiConfigBuilder()
        apiConfig.urlMap = HashMap()
        apiConfig.appName = baseUrl
        apiConfig.putUrl("URL_USER", "http://api.gameserver.example/$baseUrl/api.php/records/SocializeUser")
        apiConfig.putUrl("URL_REMOTE_CONFIG", "http://api.gameserver.example/$baseUrl/api.php/records/RemoteConfig")
        apiConfig.putUrl("URL_REDEEM_CODE", "http://api.gameserver.example/$baseUrl/api.php/records/RedeemCode")
        apiConfig.putUrl("URL_REDEEM_HISTORY", "http://api.gameserver.example/$baseUrl/api.php/records/RedeemHistory")
        apiConfig.putUrl("URL_RANK", "http://api.gameserver.example/$baseUrl/api.php/rank/SocializeUser")
        apiConfig.putUrl("URL_PET_INFO", "http://api.gameserver.example/$baseUrl/api.php/records/PetInfo")
        apiConfig.putUrl("URL_PET_SYSTEM", "http://api.gameserver.example/$baseUrl/api.php/records/PetSystem")
        apiConfig.putUrl("URL_PK_INFO", "http://api.gameserver.example/$baseUrl/api.php/records/PKInfo")
        apiConfig.putUrl("URL_JIGSAW_SYSTEM", "http://api.gameserver.example/$baseUrl/api.php/records/JigsawSystem")
        apiConfig.putUrl("URL_JIGSAW_INFO", "http://api.gameserver.example/$baseUrl/api.php/records/JigsawInfo")
        // Assigned before the startup thread is started, so by Java's thread-start rule that
        // thread sees the finished configuration.
        ApiConfig.config = apiConfig
        
        // StartupTask runs on a new thread, concurrently with the rest of onCreate and the UI
        // thread.
        Thread(StartupTask(this)).start()

        // show Android view
        setContentView(v)
        
        // login checker
        val loginService: LoginChecker = LoginChecker()
        val loginCallback: Map<String?, Any?> = HashMap<String?, Any?>()
        LorroLix.loginService = loginService
        
        val shareService = l_2(4)
        LorroLix.shareService = shareService

        // platform services implements
        val activityHost = PlatformServiceImpl().apply { activity = this@MainActivity }
        LorroLix.platformService = activityHost

        // Firebase Analytics
        val firebaseAnalytics = AnalysisServiceImpl().apply {
            analytics = FirebaseAnalyticsWrapper()
                .apply { this.firebaseAnalytics = FirebaseAnalytics.getInstance(this@MainActivity) }
        }
        // The field name is spelled analysisSevice in LorroLix and is used as it stands.
        LorroLix.analysisSevice = firebaseAnalytics

        // Free Reward Ads
        val freeListener = FreeRewardListener()
        freeListener.rewardMap = HashMap()
        freeListener.activity = this
        LorroLix.freeListener = freeListener

        // Ads get the decor view's root view as their ViewGroup, so the window must already exist
        // here.
        AdManager.service = AdInitializer(this, window.decorView.rootView as ViewGroup)// initAds

        // 所有支持的商品
        val offersToBuy: MutableList<Offer?> = ArrayList<Offer?>()
        // Registers ten consumable products and, below, three subscriptions; each identifier comes
        // from the matching BuyCoinType produceId.
        offersToBuy.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins1.produceId))
        offersToBuy.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins2.produceId))
        offersToBuy.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins3.produceId))
        offersToBuy.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins4.produceId))
        offersToBuy.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins5.produceId))
        offersToBuy.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.coins6.produceId))
        offersToBuy.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.passLevel.produceId))
        offersToBuy.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.savingCoin.produceId))
        offersToBuy.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.beginnerPack.produceId))
        offersToBuy.add(Offer().setType(OfferType.CONSUMABLE).setIdentifier(BuyCoinType.doubleReward.produceId))

        offersToBuy.add(Offer().setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.weekly.produceId))
        offersToBuy.add(Offer().setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.monthly.produceId))
        offersToBuy.add(Offer().setType(OfferType.SUBSCRIPTION).setIdentifier(BuyCoinType.yearly.produceId))

        // The billing service is built with the complete list, so new products must be added above
        // this line.
        LorroLix.billingService = BillingServiceImpl(this, offersToBuy)

        // need to open external links
        val activityHost_ = AndroidActivityHost().apply { activity = this@MainActivity }
        StoreLinkOpener.activityHost = activityHost_

        // Runs last so every listener's onCreate can rely on all services above being assigned.
        for (i in LorroLix.lifecycles) {
            i.onCreate()
        }
    }

    /**
     * NotchParams and the game hold references to each other. notchRect starts as an empty
     * Rectangle. On API 28 and above, NotchRunnable is posted to the decor view and runs later on
     * the UI thread. On older devices, or if posting throws, the rectangle stays empty.
     */
    private fun initNotch(): MainGame {
        val r = NotchParams()
        r.notchRect = Rectangle()
        val game = MainGame(r)
        r.game = game
        // load notch size
        DebugLog.debug("getNotchParams()")
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val shr = window.decorView
                shr.post(NotchRunnable(0, r, shr))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return game
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Logs the request code, the result code and the returned intent before the base class
        // handles the result.
        DebugLog.debug(c_2.f("onActivityResult(", requestCode, ",", ",", resultCode).append(data).toString())
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listeners are notified before billing is disposed. The nullable cast means a null
        // billingService is skipped, and the field is cleared afterwards.
        LorroLix.lifecycles.forEach { it.onDestroy() }
        (LorroLix.billingService as BillingServiceImpl?)?.dispose()
        LorroLix.billingService = null
    }

    override fun onPause() {
        super.onPause()
        LorroLix.lifecycles.forEach { it.onPause() }
    }

    override fun onResume() {
        super.onResume()
        LorroLix.lifecycles.forEach { it.onResume() }
        try {
            // Reapplied on every resume and at any API level, while onCreate sets these flags only
            // on API 28 and above.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        // Unlike the other lifecycle overrides, this one does not forward to LorroLix.lifecycles.
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Stop is forwarded after the base class has handled it, as pause, resume and destroy also
        // are.
        LorroLix.lifecycles.forEach { it.onStop() }
    }
}
