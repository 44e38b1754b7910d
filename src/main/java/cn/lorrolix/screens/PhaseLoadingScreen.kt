/*
 * Shows asset-loading progress beside a Spine animation and a randomly chosen help image. It moves
 * to loadScreen once loading is done and at least DURATION milliseconds have passed.
 * initProperties resets the counters and builds the weighted image table. initScreenUIs then picks
 * an image and plays "enter" followed by a looping "idle", fading the progress group in once
 * "enter" ends. afterRender adds up elapsed time and refreshes the bar and label each frame. On
 * the first frame that meets every condition it sets jumping and calls out(), which switches
 * screens at once and hides the previous screen when the "out" animation completes.
 */
package cn.lorrolix.screens

import app.debug.SoundPlayer
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VLoadingScreen
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.esotericsoftware.spine.AnimationState
import app.i18n.LanguageProvider
import support.ScreenUtil
import hud.TimerView
import app.core.GameApp
import app.widgets.SpineAttachments
import app.config.GameConfig

/**
 * 加载界面：显示资源加载进度，至少显示DURATION毫秒后跳转到loadScreen
 */
class PhaseLoadingScreen(game: VGame) : VLoadingScreen(game) {
    /**
     * Its actor fields are filled in initScreenUIs and read every frame by afterRender.
     */
    var ui = TimerView()

    /** 是否已开始跳转到loadScreen */
    var jumping = false
    /** 已显示的时间（ms） */
    private var time: Long = 0
    /**
     * Kotlin string concatenation turns null into the text "null", so the label would read "null
     * ... 42%" if initProperties had not run.
     */
    private var loadingString: String? = null
    /** 图片资源名称，和所占的比例 */
    private lateinit var imageMap: MutableMap<String?, Int?>
    /** 随机设置帮助图片 */
    private fun setRandomHelpImage(){
        // imageMap is lateinit and built in initProperties. Calling this before initProperties
        // throws UninitializedPropertyAccessException.
        val helpImage: String? = GameConfig.randomByWeight(imageMap) as String?
        SpineAttachments.set(ui.spine, "help", helpImage)
    }
    /** 最小等待时长 */
    companion object {
        /**
         * Kept in the companion as a var, so the value is shared by every instance and any change
         * applies to all of them.
         */
        var DURATION = 1000L
    }
    /**
     * 创建UI控件
     */
    override fun initScreenUIs() {
        SoundPlayer.playSound("common/sound.panel.in")
        super.bindUI("ui/screen/phase_loading_screen.xml")
        val uiRoot = stage.root
        ui.loadingLabel = uiRoot.findActor("loadingLabel")
        ui.loadingGroup = uiRoot.findActor("loadingGroup")
        ui.progressBar = uiRoot.findActor("progressBar")
        ui.spine = uiRoot.findActor("spine")
        // Hidden until the "enter" animation finishes, when the callback below fades it in.
        ui.loadingGroup.setVisible(false)
        // 随机选择一个帮助图片
        setRandomHelpImage()
        // Inside the callback, alpha is set to 0 before visible(true), so the group never shows a
        // frame at full opacity before the 0.2 s fade to 1.
        ui.spine.setAnimationWithCallback("enter", false, Runnable{
            ui.loadingGroup.addAction(
                Actions.sequence(
                    Actions.alpha(0f),
                    Actions.visible(true),
                    Actions.alpha(1f, 0.2f)))
        })

        // Queued behind "enter" on the same track with no delay, and it loops until out() replaces
        // it.
        ui.spine.addAnimation("idle", true, 0f, null)
    }

    /**
     * 初始化属性
     */
    override fun initProperties() {
        // Resetting these lets a reused screen wait the full DURATION again and make a new jump.
        jumping = false
        time = 0L

        loadingString = LanguageProvider.getString("vstring/label_loading")

        imageMap = HashMap<String?, Int?>()
        imageMap.put("help/help1", 10)
        imageMap.put("help/help2", 10)
        imageMap.put("help/help3", 10)
        imageMap.put("help/help4", 10)
        imageMap.put("help/help5", 10)
        imageMap.put("help/help6", 10)
        imageMap.put("help/help7", 10)
    }

    /**
     * The empty body replaces the base behaviour, so this screen installs no input processor of
     * its own.
     */
    override fun setInputProcessor() {
    }

    override fun afterRender(delta: Float) {
        // 累计时间 ms
        time = (delta * 1000f + time).toLong()

        // 资源加载进度
        val progress: Float = GameApp.getInstance().resourceLoader.assetManager.getProgress()

        ui.progressBar.setProgress(progress)
        // The percentage is truncated, e.g. progress 0.427 shows as "42%".
        ui.loadingLabel.setText(loadingString + " ... " + (progress * 100).toInt() + "%")

        // 检查是否需要退出到下一个场景
        if (ScreenUtil.isLoadingDone()
            && !jumping
            && time >= DURATION
        ) {
            val loadScreen = this.loadScreen
            // While loadScreen is null the whole check repeats every frame with jumping still
            // false.
            if (loadScreen != null) {  // jump to next screen
                ScreenUtil.finishLoading(loadScreen.javaClass.name)
                // Set before out() so later frames that still meet the other conditions skip the
                // jump.
                jumping = true
                out()
                SoundPlayer.playSound("common/sound.panel.out")
            }
        }
    }

    /**
     * 过渡退出效果
     */
    fun out() {
        ui.loadingGroup.clearActions()
        ui.loadingGroup.addAction(Actions.alpha(0f, 0.2f))

        // The next screen becomes current while this one is still animating out. The previous
        // screen is hidden only when "out" completes.
        game.setScreen(this.loadScreen, false)
        game.unloadPrevResources()

        ui.spine.setAnimation("out", false).listener = object : AnimationState.AnimationStateAdapter() {
            override fun complete(entry: AnimationState.TrackEntry) {
                game.hidePrevScreen()
            }
        }
    }
}
