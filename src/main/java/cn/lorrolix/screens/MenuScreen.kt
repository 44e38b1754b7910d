/*
 * Builds the start menu from an XML layout, wires its play and privacy-policy buttons, and
 * coordinates with the loading helper and the online sync singleton. The isLoading flag is set by
 * showLoading and cleared by hideLoading. While it is set, both button listeners return early. A
 * willSync request handed in through setContextMap is consumed on the next beforeRender, which
 * creates the OnlineSync instance if absent and shows loading. When newStart is set, loadResources
 * starts loading MainScreen resources early, and afterRender marks that load finished once. The
 * back key first cancels loading, then opens or closes a quit dialog.
 */
package cn.lorrolix.screens

import app.core.AdManager
import app.core.DialogHelper
import app.core.GameStorage
import app.core.OnlineSync
import app.debug.ActorLayout
import app.debug.ConfigManager
import app.debug.DebugLog
import app.debug.SoundPlayer
import app.dialog.ApkCrackDialog
import app.dialog.ConsentDialog
import app.dialog.QuitGameDialog
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import app.i18n.LanguageProvider
import support.ScreenUtil
import hud.AvatarView
import kotlin.jvm.internal.l_2

/**
 * 游戏开始界面
 */
class MenuScreen(game: VGame) : VScreen(game) {
    /**
     * bindListeners adds listeners to ui.play and ui.privacyPolicy, so those fields must already
     * hold the actors found in initScreenUIs when it runs.
     */
    var ui = AvatarView()
    
    companion object {
        // Key looked up in the map given to setContextMap; its boolean value becomes willSync.
        const val key_willSync = "willSync"
    }
    
    /** 是否正在显示退出对话框 */
    private var isShowingExitDialog = false
    /**
     * Non-null only while the dialog built in back() is open; set back to null by the back key or
     * by the dialog's resume and close callbacks.
     */
    private var quitGameDialog: QuitGameDialog? = null
    /**
     * Keeps afterRender from calling finishLoading for MainScreen more than once per screen
     * instance.
     */
    private var setLoaded = false
    
    /**
     * 添加事件监听
     */
    override fun bindListeners() {

        ui.play.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                if (isLoading) return
                // Removing the listener after the first accepted tap keeps a quick second tap from
                // calling goScreen again.
                ui.play.clearListeners()
                SoundPlayer.playSound("common/sound.button.click")
                game.goScreen(MainScreen::class.java)
            }
        })

        ui.privacyPolicy.addListener(object : ClickListener(){
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                if(isLoading) return
                // Read on each click rather than cached, so a changed config value takes effect
                // without rebuilding the screen.
                val url = ConfigManager.getInstance().getString("privacy_policy_url")
                if(l_2.l(url)){
                    Gdx.net.openURI(url)
                }
            }
        })
    }
    
    /**
     * While true, both button listeners ignore clicks; back() clears it through hideLoading.
     */
    private var isLoading = false
    private fun showLoading(){
        ui.loading.setVisible(true)
        isLoading = true
    }
    private fun hideLoading(){
        ui.loading.setVisible(false)
        isLoading = false
    }

    /**
     * 加载UI控件
     */
    override fun initScreenUIs() {
        // Must run before the lookups below, because findActor searches the stage root that bindUI
        // fills.
        super.bindUI("ui/screen/menu_screen.xml")
        val uiRoot = stage.root
        ui.loading = uiRoot.findActor("loading")
        ui.play = uiRoot.findActor("play")
        ui.privacyPolicy = uiRoot.findActor("privacyPolicy")
        postProcessUI()
    }

    /**
     * 定位隐私政策标签
     */
    private fun postProcessUI(){
        // Runs after the lookups in initScreenUIs because it needs ui.privacyPolicy already
        // assigned.
        ActorLayout.alignToStage(ui.privacyPolicy, stage, 10)
    }
    
    override fun loadResources() {
        // A missing newStart value counts as false, so nothing is preloaded.
        val newStart = game.getBooleanValue("newStart", false)
        if (newStart) {
            DebugLog.debug("在MenuScreen提前加载主界面的资源")
            ScreenUtil.startLoading(MainScreen::class.java.name)
        }
    }

    /**
     * 加载音频资源
     */
    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
    }
    
    private var willSync : Boolean = false // 是否将要同步
    /**
     * A null map or a missing key leaves willSync unchanged, so an earlier true stays pending
     * until beforeRender consumes it.
     */
    override fun setContextMap(contextMap: Map<String, Any>?) {
        if(contextMap == null) return
        if (contextMap.containsKey(key_willSync)) {
            willSync = VUtil.getBooleanValue(contextMap, key_willSync, false)
        }
    }
    
    override fun beforeRender(delta: Float) {
        super.beforeRender(delta)
        // The check and the creation sit under a lock on the OnlineSync class, so code locking the
        // same object cannot also see null and create a second instance.
        if(willSync){
            // 确保同步实例已创建
            synchronized(OnlineSync::class.java) {
                if (OnlineSync.instance == null) {
                    val sync = OnlineSync()
                    OnlineSync.instance = sync
                }
            }
            showLoading()
            // Reset so the instance check and showLoading run once per request rather than on
            // every frame.
            willSync = false
        }
    }

    override fun afterRender(delta: Float) {
        // 主界面资源加载完成后，只标记一次
        if(!setLoaded && ScreenUtil.isLoadingDone()) {
            ScreenUtil.finishLoading(MainScreen::class.java.name)
            setLoaded = true
        }
    }

    override fun show() {
        super.show()
        /* 隐私政策同意检查 */
        if(checkConsent()){
            showConsentDialog()
        }
        // Banner bg
        super.setShowBannerBg(!AdManager.isAdFree())
        AdManager.setBannerVisible(!AdManager.isAdFree())
    }


    private fun checkConsent(): Boolean{
        // 如果已经同意，返回 false；如果未同意，返回 true
        return !GameStorage.getInstance().settings.getBoolean("acceptConsent", false)
    }

    private fun showConsentDialog(){
        val dialog = ConsentDialog().build(stage) as ConsentDialog
    }
    
    /** 返回按键事件 */
    override fun back() {
        SoundPlayer.playSound("common/sound.button.click")
        // Loading takes priority. With loading visible and no dialog open, the first press only
        // hides loading, the second opens the quit dialog and the third closes it.
        if(isLoading) {
            hideLoading()
            return
        }

        // 在显示exit dialog时按下back，相当于关闭exit dialog
        if (isShowingExitDialog && quitGameDialog != null) {
            quitGameDialog!!.hide(null)
            quitGameDialog = null
            isShowingExitDialog = false
            return
        }

        // 点击返回按键，显示退出对话框
        isShowingExitDialog = true
        quitGameDialog = QuitGameDialog().build(stage) as QuitGameDialog
        // Shared by resume and close, so either way out of the dialog resets the state and the
        // next back press builds a fresh dialog.
        val callback = Runnable {
            isShowingExitDialog = false
            quitGameDialog = null
        }

        quitGameDialog!!.resumeCallback = callback
        quitGameDialog!!.setCloseCallback(callback)
        // Quitting exits the whole application through libGDX rather than just leaving this
        // screen.
        quitGameDialog!!.quitCallback = Runnable {
            Gdx.app.exit()
        }
    }

    fun alertNetworkDialog(){
        // The message text comes from a localized string key.
        showErrorMsg(LanguageProvider.getString("vstring/msg_no_network"))
    }

    /**
     * 显示错误信息
     */
    private fun showErrorMsg(msg: String) {
        // With no stage the message is dropped silently.
        if (this.stage != null) {
            DialogHelper.showMessageDialogVariant(msg, this.stage)
        }
    }
    
    private fun showApkCrackDialog() {
        val dialog = ApkCrackDialog().build(stage) as ApkCrackDialog
    }
}
