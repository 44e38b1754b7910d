/*
 * Builds the main map screen: it reads the jigsaw slot counts from two map section layouts,
 * repeats those sections as pages side by side in a horizontal ScrollPane until 62 slots are
 * filled, and wires the side, bottom and top-bar buttons to dialogs and other screens. After the
 * UI is built the stage fades in and checkShowDialogChain picks the first pending startup event;
 * several of its dialogs close back into the chain, so it repeats until nothing is pending. The
 * hasShowButtons flag records whether the side groups are slid in, and hideButtons/showButtons
 * toggle it. Most dialogs opened here get showButtons as their close callback, so every hide is
 * paired with a later show.
 */
package cn.lorrolix.screens

import ui.screens.ActionClickListener
import ui.screens.LevelPanel
import ui.screens.LotteryButton
import ui.screens.MoreGamesButton
import ui.screens.StageButton
import ui.screens.WinStreakPanel
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VMap
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.jigsaw.utils.JigsawDataHelper
import cn.lorrolix.jigsaw.utils.JigsawSubmitHelper
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import cn.lorrolix.petsystem.utils.PetDataHelper
import cn.lorrolix.pk.core.utils.PKLevelDataReaderAgent
import cn.lorrolix.reward.RewardType
import cn.lorrolix.ui.commons.BubbleToast
import cn.lorrolix.ui.commons.FlyingActors
import cn.lorrolix.ui.commons.ToastGroup
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.XmlReader
import app.config.GameConfig
import app.core.GameApp
import app.dialog.BeginnerPackDialog
import app.dialog.BuyVipDialog
import app.dialog.DailyCheckinDialog
import app.dialog.LotteryDialog
import app.dialog.LuckyPackDialog
import app.dialog.MoreGamesDialog
import app.dialog.PassConditionDialog
import app.dialog.RewardDialog
import app.dialog.SavingCoinDialog
import app.dialog.SettingDialog
import app.dialog.WinStreakDialog
import guide.GuideManager
import app.hud.items.CoinItem
import app.hud.items.ItemBase
import app.hud.items.LifeItem
import java.util.Date
import jigsaw.ComingSoonGroup
import jigsaw.JigsawPictureGroup
import app.jigsaw.dialog.NeedMoreJigsawsDialog
import app.jigsaw.dialog.SelectJigsawDialog
import kotlin.jvm.internal.l_2
import app.i18n.LanguageProvider
import app.core.AdManager
import app.core.DailyCheckInManager
import app.core.DailyRewardTimer
import app.core.DialogHelper
import app.core.GameStorage
import app.core.PromotionManager
import app.core.TmxParseState
import app.core.VipManager
import app.pk.dialog.PkDescDialog
import app.reward.RewardEntry
import app.user.GameUserInfo
import app.debug.ActorFactory
import app.debug.ActorLayout
import app.debug.BoosterLayout
import app.debug.EventHelper
import app.debug.SoundPlayer
import app.debug.UiLoader
import hud.ListView
import views.MainUI
import app.widgets.LabelButton

class MainScreen(game: VGame) : VScreen(game) {

    /**
     * True while the left, right and top-bar groups are slid in; hideButtons and showButtons only
     * move the groups when it differs from the wanted state, so two hides in a row do not push the
     * groups a further 300 units off screen.
     */
    private var hasShowButtons: Boolean = false

    private lateinit var contentGroup: Group

    private lateinit var gameUser: GameUserInfo

    internal var maxPassLevel: Int = 0

    /**
     * Scratch vector reused by isOutofScreen on every frame for every page, so the per-frame
     * visibility test does not allocate; tmp receives the converted stage position.
     */
    internal var point = Vector2()

    internal lateinit var tmp: Vector2

    /**
     * Holds one TmxEntry per map section file, keyed by path in typeMap and kept in file order in
     * entries; initMain cycles through entries to pick each page's layout.
     */
    private lateinit var mapDataHelper: TmxParseState

    /**
     * Set from the context map passed to this screen; checkShowDialogChain gives it top priority
     * and showFirstLoginRewardDialog clears it, so re-entering the chain shows the reward only
     * once.
     */
    private var firstLoginReward = false

    var myCoinItem: ItemBase? = null
    var myLifeItem: ItemBase? = null

    internal lateinit var itemsGroup: Group

    var ui = MainUI()
    internal lateinit var bthPhoto: LevelPanel

    internal lateinit var btnPets: StageButton
    internal lateinit var btnPK: StageButton
    internal lateinit var btnDailyChallenge: StageButton
    internal lateinit var btnSavingCoin: StageButton
    internal lateinit var btnLottery: LotteryButton

    internal lateinit var moreGames: MoreGamesButton
    internal lateinit var pane: ScrollPane

    internal lateinit var btnWinStreak: WinStreakPanel

    /**
     * Level offered by the play button: pass level plus one, capped at 2300. For example a pass
     * level of 2299 gives 2300, and a pass level of 2300 would give 2301, which is clamped back to
     * 2300.
     */
    private val nextLevel: Int
        get() {
            var nextLevel = GameStorage.getInstance().getPassLevel() + 1
            if (nextLevel >= 2300) {
                nextLevel = 2300
            }
            return nextLevel
        }

    init {
        // Parses the section files when the screen object is constructed, so initMain finds
        // mapDataHelper.entries filled.
        initMapDataHelper()
    }

    override fun bindListeners() {

        ui.leaderboard.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")

                game.goScreen(LeaderboardScreen::class.java)
            }
        })

        ui.setting.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                // Hiding before the dialog is built disables touch on the side groups, so a second
                // tap cannot open another dialog while this one animates in.
                hideButtons()

                val closeCallback = Runnable { showButtons() }
                SoundPlayer.playSound("common/sound.button.click")
                val settingDialog = SettingDialog().build(stage) as SettingDialog
                settingDialog.setCloseCallback(closeCallback)
            }
        })

        ui.lotteryGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hideButtons()
                showLotteryDialog()
            }
        })

        ui.vip.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hideButtons()

                val closeCallback = Runnable { showButtons() }
                val buyVipDialog = BuyVipDialog().build(stage) as BuyVipDialog
                buyVipDialog.setCloseCallback(closeCallback)
            }
        })

        ui.beginnerPack.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hideButtons()
                val closeCallback = Runnable { showButtons() }
                val beginnerPackDialog = BeginnerPackDialog().build(stage) as BeginnerPackDialog
                beginnerPackDialog.setCloseCallback(closeCallback)
            }
        })

        moreGames.addListener(object : ClickListener() {
            // The close callback also refreshes the new badge, since viewing the more-games dialog
            // may change what the badge should show.
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                hideButtons()
                val closeCallback = Runnable {
                    moreGames.refreshNewBadge()
                    showButtons()
                }
                val dialog = MoreGamesDialog().build(stage) as MoreGamesDialog
                dialog.setCloseCallback(closeCallback)
            }
        })

        ui.playLevels.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                l_2.d(ui.playLevels, "action_common/ActorClicked")

                hideButtons()

                // Uses the capped nextLevel, so at the top level the same last level is offered
                // again.
                val passLevel = nextLevel

                // On a weekend bonus day with level 15 reached the win-streak dialog opens instead
                // of the plain pass-condition dialog; both load level data for the same level.
                if (PromotionManager.hasReachedLevel15() && PromotionManager.isWeekendBonusDay()) {
					showWinStreakDialog(passLevel)
				} else {
					showPassConditionDialog(passLevel)
				}
			}
		})

        ui.winStreakGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                // Below level 15 only a three-second toast appears and hideButtons is not called,
                // so the buttons stay usable; the toast text names level 16 as the unlock level.
                if (PromotionManager.hasReachedLevel15()) {
                    hideButtons()
					val passLevel = nextLevel
					showWinStreakDialog(passLevel)
				} else {
					val toast = ToastGroup()
					toast.setMessage(LanguageProvider.format("vstring/msg_unlock_level", "16"))
					toast.displayTime = 3f
					toast.show(stage)
				}
			}
		})

        // A second listener on the same setting button: a long press jumps straight to
        // LevelScreen, but only when GameConfig.debug is set; the handler returns true in either
        // case.
        ui.setting.addListener(object : ActorGestureListener() {
            override fun longPress(actor: Actor?, x: Float, y: Float): Boolean {
                if (GameConfig.debug) {
                    GameHolder.get().goScreen(LevelScreen::class.java)
				}
                return true
			}
		})
	}

    override fun initAudios() {
        SoundPlayer.playMusic("music.level.bg")
	}

    override fun initBatch(): Batch {
        // A PolygonSpriteBatch can draw polygon regions as well as ordinary sprite regions, which
        // a plain SpriteBatch cannot.
        return PolygonSpriteBatch(10000)
	}

    override fun setContextMap(map: Map<String, Any>?) {
        // A null map leaves firstLoginReward untouched, and so does a map without the key; only an
        // explicit entry changes it.
        if (map == null) return
        if (map.containsKey(key_firstLoginReward)) {
            firstLoginReward = VUtil.getBooleanValue(map, key_firstLoginReward, false)
		}
	}

    override fun initProperties() {
        // Takes a snapshot of the stored user; hasShowButtons starts true because the groups begin
        // at their layout positions, and initScreenUIs relies on this so that its hideButtons(0f)
        // call actually slides them out.
        gameUser = GameStorage.getInstance().createUserSnapshot()
        maxPassLevel = gameUser.user.passLevel
        hasShowButtons = true
	}

    /**
     * For each section file, finds the Group whose id attribute is "jigsawGroup" and stores its
     * child count as the number of jigsaw slots on that page; the first matching group wins.
     */
    private fun initMapDataHelper() {
        val nameList = ArrayList<String>()
        nameList.add("ui/map/section_1.xml")
        nameList.add("ui/map/section_2.xml")

        mapDataHelper = TmxParseState()
        mapDataHelper.typeMap = HashMap<Any?, Any?>()
        mapDataHelper.entries = ArrayList<Any?>()

        mapDataHelper.reader = XmlReader()
        for (s in nameList) {
            val entry = TmxParseState.TmxEntry()
            val path = GameConfig.readFile(s)
            val root = mapDataHelper.reader.parse(path)
            val groups = root.getChildrenByName("Group")
            var jigsawGroup: XmlReader.Element? = null
            for (obj in groups) {
                val group = obj as XmlReader.Element
                if ("jigsawGroup" == group.getAttribute("id")) {
                    jigsawGroup = group
                    break
                }
            }
            // the number of jigsaw slots on this map page
            val childCount = jigsawGroup!!.childCount
            entry.name = s
            entry.count = childCount

            // Both collections receive the same entry object; entries keeps nameList order, which
            // is the order pages repeat in.
            mapDataHelper.typeMap.put(s, entry)
            mapDataHelper.entries.add(entry)
        }
	}

    override fun initScreenUIs() {
        // Touch stays off until checkShowDialogChain decides what to show, so no button can be
        // tapped during the fade-in.
        setCanTouch(false)
        super.bindUI("ui/screen/main_screen.xml")

        val root = stage.root
        // Each name must exist in main_screen.xml; findActor returns null for a missing name, and
        // later code that uses these groups depends on them being present.
        ui.playLevels = root.findActor<LabelButton>("playLevels")
        ui.bottomGroup = root.findActor<Group>("bottomGroup")
        ui.buttonGroup = root.findActor<Group>("buttonGroup")
        ui.dailyChallengeGroup = root.findActor<Group>("dailyChallengeGroup")
        val dialogueGroup = root.findActor<Group>("dialogueGroup")
        ui.leftGroup = root.findActor<Group>("leftGroup")
        ui.lotteryGroup = root.findActor<Group>("lotteryGroup")
        ui.luckyPack = root.findActor<Group>("luckyPack")
        ui.moreGamesGroup = root.findActor<Group>("moreGamesGroup")
        ui.petsGroup = root.findActor<Group>("petsGroup")
        ui.photoGroup = root.findActor<Group>("photoGroup")
        ui.pkGroup = root.findActor<Group>("pkGroup")
        ui.rightGroup = root.findActor<Group>("rightGroup")
        ui.savingCoinGroup = root.findActor<Group>("savingCoinGroup")
        ui.scrollGroup = root.findActor<Group>("scrollGroup")
        ui.winStreakGroup = root.findActor<Group>("winStreakGroup")

        ui.beginnerPack = root.findActor<ImageButton>("beginnerPack")
        ui.leaderboard = root.findActor<ImageButton>("leaderboard")
        ui.setting = root.findActor<ImageButton>("setting")
        ui.vip = root.findActor<ImageButton>("vip")

        // Button widgets are created and added to their groups before the map pages are built, so
        // later layout calls see the final group contents.
        initDailyChallengButton()
        initPhotoButton()
		initPetsButton()
        initLotteryButton()
        initSavingCoinButton()
        initMoreGamesButton()
        initPlayButton()
        initPKButton()
        initWinStreakButton()

        ui.scrollGroup.setSize(stage.width, stage.height)
        ActorLayout.centerVertically(ui.scrollGroup)


        contentGroup = Group()
        contentGroup.setSize(stage.width, stage.height)
        // The content group is wrapped in a pane that scrolls horizontally only (vertical
        // scrolling disabled), with no overscroll and no smooth scrolling, so scrollTo lands on
        // its target at once.
        pane = ScrollPane(contentGroup)
        pane.setSmoothScrolling(false)
        pane.setOverscroll(false, false)
        pane.setScrollingDisabled(false, true)
        pane.setSize(stage.width, stage.height)
        ui.scrollGroup.addActor(pane)

        // Builds the pages and widens contentGroup; positionY below needs the pages in place to
        // find the current jigsaw picture.
        initMain()

        initMyTopBag()

        // Starts the map scrolled so the picture currently being collected is centred.
        positionY()

        // Alignment happens before the hide below, because hideButtons moves the groups relative
        // to wherever they sit at that moment.
        postProcessUI()

        // Zero duration moves the side groups and top bar off screen instantly, although the fade
        // inside hideButtons still uses a fixed 0.3 seconds.
        hideButtons(0f)

        // The whole stage starts fully transparent and fades in over 0.2 seconds; only after the
        // fade does the startup dialog chain begin.
        stage.root.setColor(Color.CLEAR)

        stage.addAction(Actions.sequence(Actions.alpha(1f, 0.2f), Actions.run { checkShowDialogChain() }))

        // Banner visibility is set from the current remove-ads state on every entry to this
        // screen.
        refreshAdVisible()

    }

    // Lays the map pages out side by side until all 62 jigsaw slots are placed.
    private fun initMain() {
        // Pages take consecutive jigsaw ids: with a section of 10 slots followed by one of 12,
        // page 0 holds ids 1 to 10, page 1 holds 11 to 22, page 2 reuses the first section for 23
        // to 32, and so on until 62. Every section needs at least one slot, otherwise jigsawNo
        // never advances.
        val entries = mapDataHelper.entries
        var page: MapPage
        var pageData: TmxParseState.TmxEntry
        var pageStartX = 0f
        var pageIndex = 0
        val totalJigsawNumber = 62
        var jigsawNo = 0
        var startJigsaw = 1
        var endJigsaw = 1
        while (jigsawNo < totalJigsawNumber) {
            pageData = getPageData(pageIndex, entries as List<TmxParseState.TmxEntry>)
            startJigsaw = jigsawNo + 1
            endJigsaw = startJigsaw + pageData.count - 1
            // The last page is cut at 62, so its unused slots stay empty; MapPage.initUI stops
            // filling at endJigsaw.
            if (endJigsaw > totalJigsawNumber)
                endJigsaw = totalJigsawNumber
            jigsawNo = endJigsaw
            page = MapPage(pageIndex, startJigsaw, endJigsaw, pageData)
            var pageStartY = 0f
            // Each page is centred vertically inside contentGroup, which has the stage height.
            pageStartY = contentGroup.getHeight() / 2 - page.getHeight() / 2
            page.setPosition(pageStartX, pageStartY)
            // Inserting at index 0 puts each new page behind the pages added before it in draw
            // order.
            contentGroup.addActorAt(0, page)
            // Remembers the page's starting position.
            page.vec = Vector2(page.x, page.y)

            pageIndex++
            pageStartX += page.width
        }
        // The content becomes as wide as all pages together, which is what the ScrollPane scrolls
        // across.
        contentGroup.width = pageStartX
    }

    private fun initMyTopBag() {
        // Builds the life and coin items as one row centred at the top of the stage; each item
        // hides the screen buttons before its own action and shows them again when that action
        // closes.
        val lItem = LifeItem(true)

        val cItem = CoinItem(true)
        myLifeItem = lItem
        myCoinItem = cItem

        itemsGroup = Group()
        // childrenOnly lets taps reach the two items while the row group itself catches no input.
        itemsGroup.touchable = Touchable.childrenOnly

        BoosterLayout.layoutRow(itemsGroup, 30f, 50f, lItem, cItem)
        itemsGroup.setPosition(stage.width / 2 - itemsGroup.width / 2, stage.height - itemsGroup.height)
        addActor(itemsGroup)


        val preClick = Runnable { hideButtons() }
        val closeRunnable = Runnable { showButtons() }

        lItem.preAction = preClick
        lItem.closeCallback = closeRunnable
        cItem.preAction = preClick
        cItem.closeCallback = closeRunnable
    }

    private fun getPageData(pageIndex: Int, entries: List<TmxParseState.TmxEntry>): TmxParseState.TmxEntry {
        // Pages cycle through the sections: with two entries, pages 0, 2, 4 use section_1 and
        // pages 1, 3 use section_2. An empty list makes the modulo throw ArithmeticException.
        val index = pageIndex % entries.size
        val entry = entries[index]
        return entry
    }

    fun refreshTopBag() {
        // The null checks cover calls made before initMyTopBag has created the items.
        if (myLifeItem != null)
            myLifeItem!!.refresh()
        if (myCoinItem != null)
            myCoinItem!!.refresh()
	}

    fun hideButtons() {
        hideButtons(0.3f)
    }

    /**
     * Slides the left group 300 units left, the right group 300 units right and the top bar up by
     * its own height; the fades always take 0.3 seconds whatever time is passed. Touch is disabled
     * first so taps during the slide are ignored; the bottom group loses touch but does not move.
     */
    fun hideButtons(time: Float) {
        if (hasShowButtons) {
            hasShowButtons = false
            disableButtonGroupTouchable()
            ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(-300f, 0f, time, Interpolation.pow2In),
                Actions.alpha(0f, 0.3f, Interpolation.pow2In)))
            ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(300f, 0f, time, Interpolation.pow2In),
                Actions.alpha(0f, 0.3f, Interpolation.pow2In)))
            itemsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0f, itemsGroup.height, time, Interpolation.pow2In), Actions.alpha(0f, 0.3f, Interpolation.pow2In))))

        }
    }

    fun disableButtonGroupTouchable() {
        ui.leftGroup.touchable = Touchable.disabled
        ui.rightGroup.touchable = Touchable.disabled
        ui.bottomGroup.touchable = Touchable.disabled
	}

    fun enableButtonGroupTouchable() {
        // childrenOnly restores taps on the buttons inside each group without making the group
        // bodies themselves catch input.
        ui.leftGroup.touchable = Touchable.childrenOnly
        ui.rightGroup.touchable = Touchable.childrenOnly
        ui.bottomGroup.touchable = Touchable.childrenOnly
    }

    /**
     * JvmOverloads gives Java callers a no-argument version; the defaults wait 0.6 seconds before
     * the callback and slide over 0.5 seconds.
     */
    @JvmOverloads
    fun showButtons(closeRunnable: Runnable? = null) {
        showButtons(0.6f, 0.5f, closeRunnable)
    }

    fun showButtons(waitTime: Float, time: Float, closeRunnable: Runnable?) {
        // The reverse of hideButtons: the same 300-unit and bar-height moves, so each show undoes
        // one hide exactly.
        if (!hasShowButtons) {
            hasShowButtons = true
            enableButtonGroupTouchable()
            ui.leftGroup.addAction(Actions.parallel(Actions.moveBy(300f, 0f, time, Interpolation.pow2Out),
                Actions.alpha(1f, 0.5f, Interpolation.pow2Out)))
            ui.rightGroup.addAction(Actions.parallel(Actions.moveBy(-300f, 0f, time, Interpolation.pow2Out),
                Actions.alpha(1f, 0.5f, Interpolation.pow2Out)))
            itemsGroup.addAction(Actions.parallel(Actions.moveBy(0f, -itemsGroup.height, time,
                Interpolation.pow2Out), Actions.alpha(1f, 0.5f, Interpolation.pow2Out)))
        }

        // These refreshes run on every call, even when the buttons were already shown, so a
        // closing dialog always brings badges, button visibility and the banner up to date.
        refreshTopBag()
        refreshDailyChallengButton()
        refreshBeginnerPackButton()
        refreshVipButton()
        refreshLotteryButton()
        refreshPetsButton()
        refreshButtonsVisible()

        refreshAdVisible()

        if (closeRunnable != null) {
            // The callback runs after waitTime through a stage action, whether or not the buttons
            // had to slide; the dialog chain depends on this to continue after the buttons settle.
            stage.addAction(Actions.sequence(Actions.delay(waitTime), Actions.run(closeRunnable)))
		}
	}

    private fun initPhotoButton() {
        // Photo entry panel with required level 1; the lock icon is the child named "normal" and
        // the normal icon the child named "new", as bound from the "btnPhoto" layout.
        bthPhoto = LevelPanel()
        bthPhoto.levelKey = "photo_61"
        bthPhoto.requiredLevel = 1

        UiLoader.bindWidget(bthPhoto, "btnPhoto")

        bthPhoto.lockIcon = bthPhoto.findActor("normal")
        bthPhoto.normalIcon = bthPhoto.findActor("new")


        // Refresh after the icons are assigned so the panel shows the right one from the start.
        bthPhoto.refresh()

        bthPhoto.addListener(ActionClickListener(0, bthPhoto))
        bthPhoto.name = "photo"


        // Opens the jigsaw selection dialog; no close callback is set here, so the screen buttons
        // are not hidden or re-shown around it.
        bthPhoto.onEnter = Runnable {
            SoundPlayer.playSound("common/sound.button.click")
            val dialog = SelectJigsawDialog().build(stage) as SelectJigsawDialog

        }

        // The locked toast is anchored at the top centre of the panel in stage coordinates.
        bthPhoto.onLocked = Runnable {
            SoundPlayer.playSound("common/sound.button.click")
            val position = bthPhoto.localToStageCoordinates(Vector2(bthPhoto.width / 2, bthPhoto.height))
            BubbleToast.show(LanguageProvider.format("vstring/msg_unlock_level",
                "1"), position.x, position.y, Align.top, stage)
        }

        ui.photoGroup.addActor(bthPhoto)


    }

    private fun initPetsButton() {
		// The 20 passed here matches the level quoted in the remind toast below; tapping an
		// unlocked button leaves for PetScreen.
		btnPets = StageButton("new_petsD", 20, "btnPets")
		btnPets.name = "pets"

		btnPets.onClick = Runnable {
            SoundPlayer.playSound("common/sound.button.click")

			game.goScreen(PetScreen::class.java)
		}

		btnPets.onRemind = Runnable {
            SoundPlayer.playSound("common/sound.button.click")

			val position = btnPets.localToStageCoordinates(
					Vector2(btnPets.width / 2, btnPets.height))

            // Unlike the other buttons, this one passes the level as an Int rather than a String
            // to the formatter.
            BubbleToast.show(LanguageProvider.format("vstring/msg_unlock_level",
                20), position.x, position.y, Align.top, stage)
		}

        ui.petsGroup.addActor(btnPets)
	}

    private fun initPKButton() {

        // PK button unlocking at 22; its click does not leave the screen but opens a description
        // dialog for the next PK level.
        btnPK = StageButton("new_PK", 22, "btnPK")
        btnPK.name = "pk"

        btnPK.onClick = Runnable {
            SoundPlayer.playSound("common/sound.button.click")
            l_2.d(btnPK, "action_common/ActorClicked")

            goPKScreen()
        }

        btnPK.onRemind = Runnable {
            SoundPlayer.playSound("common/sound.button.click")

            val position = btnPK.localToStageCoordinates(
                Vector2(btnPK.width / 2, btnPK.height))

            BubbleToast.show(LanguageProvider.format("vstring/msg_unlock_level",
                "22"), position.x, position.y, Align.top, stage)
        }
        ui.pkGroup.addActor(btnPK)
    }

    private fun initDailyChallengButton() {

        // Daily challenge button unlocking at 10; the click handler plays no sound itself because
        // goDailyChallengeScreen does.
        btnDailyChallenge = StageButton("new_dailyChallenge", 10,
            "btnDailhChallenge")
        btnDailyChallenge.name = "dailyChallenge"

        btnDailyChallenge.onClick = Runnable {
            goDailyChallengeScreen(false)
		}

		btnDailyChallenge.onRemind = Runnable {
            SoundPlayer.playSound("common/sound.button.click")

			val position = btnDailyChallenge.localToStageCoordinates(
					Vector2(btnDailyChallenge.width / 2, btnDailyChallenge.height))

            BubbleToast.show(LanguageProvider.format("vstring/msg_unlock_level",
                "10"), position.x, position.y, Align.top, stage)
		}

        ui.dailyChallengeGroup.addActor(btnDailyChallenge)
	}

    private fun initSavingCoinButton() {
		// Saving-coin button unlocking at 15; the click hides the screen buttons and opens the
		// saving-coin dialog, whose close brings them back.
		btnSavingCoin = StageButton("new_saving_coin",
				15, "btnSavingCoin")
		btnSavingCoin.name = "savingCoin"

		btnSavingCoin.onClick = Runnable {
            SoundPlayer.playSound("common/sound.button.click")

			hideButtons()

			showSavingCoinsDialog()

		}

		btnSavingCoin.onRemind = Runnable {
            SoundPlayer.playSound("common/sound.button.click")

			val position = btnSavingCoin.localToStageCoordinates(
					Vector2(btnSavingCoin.width / 2, btnSavingCoin.height))

            BubbleToast.show(LanguageProvider.format("vstring/msg_unlock_level",
                "15"), position.x, position.y, Align.top, stage)
		}

        ui.savingCoinGroup.addActor(btnSavingCoin)
	}

    private fun initLotteryButton() {
		btnLottery = LotteryButton()

        ui.lotteryGroup.addActor(btnLottery)
	}

    private fun initMoreGamesButton() {
		moreGames = MoreGamesButton()

        ui.moreGamesGroup.addActor(moreGames)
	}

    private fun initPlayButton() {
        val level = nextLevel
		// The label shows the capped nextLevel, the same level the play button will open.
		val levelLabel = LanguageProvider.format("vstring/game_level", level)
        ui.playLevels.setText(levelLabel)
	}

    private fun initWinStreakButton() {
		btnWinStreak = WinStreakPanel()

        ui.winStreakGroup.addActor(btnWinStreak)
        // The win-streak entry is hidden once the pass level reaches 2300, the point where
        // nextLevel stops increasing.
        if (GameStorage.getInstance().getPassLevel() + 1 > 2300) {
            ui.winStreakGroup.isVisible = false
		}
	}

    private fun goDailyChallengeScreen(autoMove: Boolean) {
        SoundPlayer.playSound("common/sound.button.click")
        val params = HashMap<String, Any>()
		// The button always passes false; the flag is handed to DailyChallengeScreen in the params
		// map.
		params["autoMoveToNextChallenge"] = autoMove
		game.goScreen(DailyChallengeScreen::class.java, params)
	}

    private fun goPKScreen() {
        // Buttons are hidden before the dialog is built, and the dialog's close callback shows
        // them again.
        hideButtons()
        val dialog = PkDescDialog(PKLevelDataReaderAgent().nextLevelData)
        val closeCallback = Runnable { showButtons() }
        (dialog.build(stage) as PkDescDialog).setCloseCallback(closeCallback)
    }

    private fun needShowGuideJigsawFirstTime(): Boolean {
        val totalFragments = JigsawDataHelper.getInstance().jigsawFragments
        val totalJigsaw = JigsawDataHelper.getInstance().finishedCount
        // The first-time jigsaw guide needs at least 5 fragments, no finished jigsaw yet, and a
        // guide named "jigsaw_first_time" to exist.
        return (totalFragments >= 5 && totalJigsaw == 0
                && GuideManager.getInstance().getGuide("jigsaw_first_time") != null)
	}

    private fun needShowGuideMain(): Boolean {
        // Looks for a guide keyed by the next level without the 2300 cap, for example pass level 3
        // looks up "main_4".
        return GuideManager.getInstance().getGuide("main_" + (GameStorage.getInstance().getPassLevel() + 1)) != null
	}

    private fun needShowIncrJigsawFragment(): Boolean {
        // Fragments earned elsewhere wait in tempJigsawFragments; they are only shown flying in
        // when a picture still has room for them.
        return JigsawDataHelper.getInstance().tempJigsawFragments > 0 && currentJigsawPicture != null
	}

    private fun needShowVipDailyReward(): Boolean {
        // Only users for whom getOnlineVip2 returns 1 qualify. A missing or blank stored date
        // counts as never rewarded; otherwise more than 24 hours must have passed. A date that
        // fails to parse prints the error and returns false.
        val vip = VipManager.getOnlineVip2()
        if (vip != 1) {
            return false
		}
        val vipManager = VipManager.getInstance()
        try {
            val lastReward = vipManager.settings.getString("vipRewardDate", null)
            if (lastReward != null && "" != lastReward.trim { it <= ' ' }) {
                val date = vipManager.dateFormat.parse(lastReward)
                val current = Date()
                return current.time - date.time > 1000 * 60 * 60 * 24
            } else {
                return true
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

        return false
	}

    private fun needShowDailyCheckInReward(): Boolean {
		val checkInManager = DailyCheckInManager.getInstance()
		try {
			val checkInHistory = checkInManager.getCheckInHistory()
			// Only the last history entry matters: if it is less than 24 hours old there is
			// nothing to show. An empty history, or a date that fails to parse, falls through to
			// the level check.
			if (!checkInHistory.isEmpty()) {
				val lastDate = checkInHistory[checkInHistory.size - 1]
				val date = checkInManager.dateFormat.parse(lastDate)
				val ms = Date().time - date.time
				if (ms < 1000 * 60 * 60 * 24) {
					return false
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
		// The check-in dialog is only offered from pass level 19 upwards.
		return GameStorage.getInstance().createUserSnapshot().user.passLevel >= 19
	}

    private fun showDailyCheckInDalog() {
        SoundPlayer.playSound("common/sound.button.click")

		// This close callback shows the buttons instead of re-entering the dialog chain, so the
		// chain ends with this dialog.
		val closeCallback = Runnable { showButtons() }
        val checkinDialog = DailyCheckinDialog().build(stage) as DailyCheckinDialog
		checkinDialog.setCloseCallback(closeCallback)
	}

    private fun checkShowLuckyPack() {

        // The lucky pack is reset hidden just off the left edge, then shifted by a random whole
        // number of units from -200 to 100; moveBy adds to the current y, so repeated calls
        // accumulate.
        ui.luckyPack.isVisible = false
        ui.luckyPack.x = -ui.luckyPack.width
        ui.luckyPack.moveBy(0f, MathUtils.random(-200, 100).toFloat())

        if (AdManager.isEnabled() && GameStorage.getInstance().getPassLevel() >= 5) {

            val lastShowTime = GameStorage.getInstance().settings.getLong(0L, "lastShowLuckyPackTime")
            val showInterval = System.currentTimeMillis() - lastShowTime
            // Shown only with ads enabled, at pass level 5 or more, and at least four minutes
            // since the last showing; the new time is stored before the pack appears.
            if (showInterval >= 1000 * 60 * (3 + 1)) {
                GameStorage.getInstance().settings.putLong(true, "lastShowLuckyPackTime",
                    System.currentTimeMillis())
                ui.luckyPack.isVisible = true
                l_2.d(ui.luckyPack, "action_others/LuckyPackFly")

                ui.luckyPack.addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent, x: Float, y: Float) {
                        SoundPlayer.playSound("common/sound.button.click")
                        // Tapping hides the pack and stops its flight; showLuckyPackDialog decides
                        // whether it comes back.
                        hideButtons()
                        showLuckyPackDialog()
                        ui.luckyPack.isVisible = false
                        ui.luckyPack.clearActions()
                    }
                })
            }
        }
    }

    private fun checkShowDialogChain() {
        // Picks the first pending event in priority order: first-login reward, pending jigsaw
        // fragments, main guide for the next level, VIP offer, VIP daily reward, daily check-in,
        // and finally plain button display with the lucky pack check. Branches whose dialog closes
        // back into this method must clear their own condition, or the same dialog would return.
        setCanTouch(false)
        if (firstLoginReward) {
            setCanTouch(true)
            showFirstLoginRewardDialog()
        } else if (needShowIncrJigsawFragment()) {
            // Touch stays disabled while fragments fly in; it is turned back on either by the
            // jigsaw guide or by a later pass through the chain.
            showButtons(Runnable {
                showIncrJigsawFragments(Runnable {
                    checkGuideToJigsaw(Runnable { checkShowDialogChain() })
                })
            })
        } else if (needShowGuideMain()) {
            setCanTouch(true)
            showButtons(Runnable {
                // Recomputed when the buttons settle, giving the same "main_" key that
                // needShowGuideMain checked.
                val passLevel = GameStorage.getInstance().getPassLevel() + 1
                GuideManager.getInstance().showGuide("main_$passLevel", stage.root,
                    Runnable { checkShowDialogChain() })
            })
        } else if (needShowBuyVipDialog()) {
            setCanTouch(true)
            showBuyVipDialog()
        } else if (needShowVipDailyReward()) {
            setCanTouch(true)
            showVipDailyRewardDialog()
        } else if (needShowDailyCheckInReward()) {
            setCanTouch(true)
            showDailyCheckInDalog()
        } else {
            // When nothing is pending, touch is enabled only after the buttons have slid in, and
            // the lucky pack check runs last.
            showButtons(
                Runnable {
                setCanTouch(true)
                checkShowLuckyPack()
            })
        }

    }

    private fun checkGuideToJigsaw(nextRunnable: Runnable?) {
        // If the map had to scroll to the first jigsaw, the guide waits 0.5 seconds before
        // appearing; otherwise it shows at once. Without the guide the next step runs directly.
        if (needShowGuideJigsawFirstTime()) {
            val needMoveScroll = positionToFirstJigsaw()
            if (needMoveScroll) {
                stage.addAction(Actions.delay(0.5f, Actions.run {
                    setCanTouch(true)
                    GuideManager.getInstance().showGuide("jigsaw_first_time",
                        this@MainScreen.stage.root, nextRunnable)
                }))
            } else {
                setCanTouch(true)
                GuideManager.getInstance().showGuide("jigsaw_first_time", stage.root, nextRunnable)
            }
        } else {
            nextRunnable?.run()
        }
    }

    private fun showWinStreakDialog(passLevel: Int) {
        // Marks the level data as a win-streak run, copies the streak levels, and turns on
        // unlimited life while the stored expiry time is still in the future; the banner and its
        // background are hidden for the dialog. Any exception is printed and swallowed, which
        // leaves the buttons hidden because showButtons only runs from the close callback.
        try {
            val levelData = LevelDataReaderAgent().getLevelData(passLevel)
            levelData.setWinStreak(true)
            levelData.setWinStreakLevels(PromotionManager.getInstance().winStreakLevels)
            val lifeExpireTime = GameStorage.getInstance().getUnlimitedLifeExpireTime()
			val leftTime = lifeExpireTime - System.currentTimeMillis()
            if (leftTime > 0) {
				levelData.setUnlimitedLife(true)
			}
            val closeRunnable = Runnable { showButtons() }
			val winStreakDialog = WinStreakDialog()
            winStreakDialog.widgets = ListView()
			winStreakDialog.levelData = levelData
			levelData.level

			AdManager.setBannerVisible(false)

			GameHolder.get().setShowBannerBg(false)

			(winStreakDialog.build(stage) as WinStreakDialog).setCloseCallback(closeRunnable)

        } catch (e: Exception) {
			e.printStackTrace()
		}

	}

    private fun showPassConditionDialog(level: Int) {
		// Also reached from NeedMoreJigsawsDialog, so it applies the win-streak flags itself when
		// level 15 is reached on a bonus day, as well as unlimited life while its expiry is in the
		// future.
		try {
			val levelData = LevelDataReaderAgent().getLevelData(level)

            if (PromotionManager.hasReachedLevel15()) {
                if (PromotionManager.isWeekendBonusDay()) {
					levelData.setWinStreak(true)
					levelData.setWinStreakLevels(PromotionManager.getInstance().winStreakLevels)
				}
			}
			val leftTime = GameStorage.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis()

			if (leftTime > 0) {
				levelData.setUnlimitedLife(true)
			}
            val closeCallback = Runnable { showButtons() }


            (PassConditionDialog(levelData, false).build(stage) as PassConditionDialog).setCloseCallback(closeCallback)
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

    private fun showSavingCoinsDialog() {
        SoundPlayer.playSound("common/sound.button.click")

		val closeCallback = Runnable { showButtons() }
        val savingCoinDialog = SavingCoinDialog().build(stage) as SavingCoinDialog
		savingCoinDialog.setCloseCallback(closeCallback)
	}

    private fun postProcessUI() {
        // With ads removed the bottom group is placed at GameConfig.bottomOffset, converted into
        // the button group's local coordinates; otherwise it sits on the stage bottom.
        ActorLayout.alignToStage(ui.leftGroup, stage, Align.top or Align.left)
        ActorLayout.alignToStage(ui.rightGroup, stage, Align.top or Align.right)
        ActorLayout.alignToStage(itemsGroup, stage, Align.top)
        if (AdManager.isRemoveAds()) {
            val bound = ui.buttonGroup.stageToLocalCoordinates(Vector2(0f, GameConfig.bottomOffset.toFloat()))
            ui.bottomGroup.y = bound.y
        } else {
            ActorLayout.alignToStage(ui.bottomGroup, stage, Align.bottom)
        }
    }

    private fun refreshAdVisible() {
        // Both the banner background and the banner follow the remove-ads state.
        super.setShowBannerBg(!AdManager.isRemoveAds())
        AdManager.setBannerVisible(!AdManager.isRemoveAds())
    }

    // Stacks the visible right-side buttons downwards from the top of the right group.
    private fun refreshButtonsVisible() {
        // Heights are summed with a 10-unit gap per button. For example, with a right group 600
        // high and buttons 80, 80 and 100 high, their y values become 510, 420 and 310. A beginner
        // pack already bought is left out, so the buttons below it move up.
        var offsetY = 0f
        if (AdManager.isRemoveAds()) {
            val bound = ui.buttonGroup.stageToLocalCoordinates(Vector2(0f, GameConfig.bottomOffset.toFloat()))
            ui.bottomGroup.y = bound.y
        }
        val user = GameStorage.getInstance().createUserSnapshot().user
        val buttons = ArrayList<Actor>()
        // A missing beginnerPack value counts as not bought; only the value 1 removes the button
        // from the stack.
        if (user.beginnerPack == null || user.beginnerPack != 1) {
            buttons.add(ui.beginnerPack)
        }
        val vip = VipManager.getOnlineVip2()
        if (vip == 0) {
            buttons.add(ui.vip)
            ui.vip.isVisible = true
        } else {
            ui.vip.isVisible = false
        }
        buttons.add(ui.moreGamesGroup)
        ui.moreGamesGroup.isVisible = true
        val height = ui.rightGroup.height
        for (i in buttons.indices) {
            val actor = buttons[i]
            offsetY += actor.height + 10f
            actor.y = height - offsetY
        }
    }

    private fun refreshPetsButton() {
        // The pets remind icon is only managed once the button is unlocked and has no new-content
        // marker of its own.
        if (btnPets.isUnlocked && !btnPets.hasNewContent()) {
            val hasNew = PetDataHelper.getInstance().checkRemind()
            btnPets.remindIcon.isVisible = hasNew
        }
    }

    private fun refreshLotteryButton() {
        btnLottery.refreshState()
	}

    private fun refreshDailyChallengButton() {

        if (btnDailyChallenge.isUnlocked && !btnDailyChallenge.hasNewContent()) {
            val dailyReward = DailyRewardTimer.getInstance()
            // The remind icon shows when dailyChallengeTimes is 0 and the finished count is
            // between 0 and 4 inclusive; both values default to 0 when unset.
            val leftRewardNumber = dailyReward.settings.getInteger(0, "dailyChallengeFinishedCount")

            val remindVisiable = (dailyReward.settings.getInteger(0, "dailyChallengeTimes") == 0
                    && leftRewardNumber >= 0 && leftRewardNumber < 5)
            btnDailyChallenge.remindIcon.isVisible = remindVisiable
        }
	}

    private fun refreshBeginnerPackButton() {
        val user = GameStorage.getInstance().createUserSnapshot().user
        // This only ever hides the button; refreshButtonsVisible leaves a bought pack out of its
        // layout.
        if (user.beginnerPack != null && user.beginnerPack == 1) {
            ui.beginnerPack.isVisible = false
        }
	}

    private fun refreshVipButton() {

        // The VIP button is hidden only when getOnlineVip2 returns 1; any other value shows it.
        val vip = VipManager.getOnlineVip2()
        if (vip == 1) {
            ui.vip.isVisible = false
        } else {
            ui.vip.isVisible = true
        }
	}

    private fun positionY(): Boolean {
        // Centres the current picture: a picture centre at x 1500 on a 720-wide stage gives
        // scrollX 1140, and scrolling that 720-wide rectangle into view puts the picture in the
        // middle. With no current picture the target is negative; the ScrollPane clamps its scroll
        // to the content range. The result tells callers whether to wait for the move.
        val picture = currentJigsawPicture
        val stageVec = picture?.localToAscendantCoordinates(contentGroup,
                Vector2(picture.width / 2, picture.height / 2)) ?: Vector2(0f, 0f)
		val scrollX = stageVec.x - stage.width / 2
		pane.scrollTo(scrollX, 0f, stage.width, stage.height)
        return scrollX != 0f
	}

    private val currentJigsawPicture: JigsawPictureGroup?
        get() {
            // The current picture is the first definition, in list order, whose collected count
            // lies in 0 to fragments minus 1, meaning it is not yet complete; with 9 fragments, a
            // count of 9 is skipped. It is null when none qualifies or no page holds that id.
            val jigsawDefines = JigsawDataHelper.getInstance().allJigsawDefines
            for (i in jigsawDefines.indices) {
                val jigsawDefine = jigsawDefines.get(i)
                if (jigsawDefine.currFragments in 0..(jigsawDefine.fragments - 1)) {
                    return stage.root.findActor<JigsawPictureGroup>("jigsawPicture" + jigsawDefine.id)
                }
            }
            return null
        }

    private fun positionToFirstJigsaw(): Boolean {
        // Same centring as positionY, but always on jigsaw id 1.
        val actor = stage.root.findActor<JigsawPictureGroup>("jigsawPicture1") as JigsawPictureGroup?
        val stageVec = actor?.localToAscendantCoordinates(contentGroup,
                Vector2(actor.width / 2f, actor.height / 2f)) ?: Vector2(0f, 0f)
        val scrollX = stageVec.x - stage.width / 2f
        pane.scrollTo(scrollX, 0f, stage.width, stage.height)
        return scrollX != 0f
    }

    private fun getPositionJigsawPicture(): JigsawPictureGroup? {
        var picture: JigsawPictureGroup? = null
        // Returns the first picture whose state is 1, or failing that the last one with state 0,
        // or jigsaw id 1. Each of the ids 1 to 61 must exist on the pages, because the non-null
        // cast throws when findActor returns null.
        for (i in 1..61) {
            val element = stage.root.findActor<JigsawPictureGroup>("jigsawPicture$i") as JigsawPictureGroup
            if (element.state == 1) {
                picture = element
                break
            } else if (element.state == 0) {
                picture = element
            }
        }
        if (picture == null) {
            picture = stage.root.findActor<JigsawPictureGroup>("jigsawPicture1") as JigsawPictureGroup?
        }
        return picture
    }

    private fun isOutofScreen(child: Actor): Boolean {
        // Tests the actor's unscaled bounding box in stage coordinates: a 720-wide page whose left
        // edge sits at x -800 ends at -80, which is left of 0, so it counts as off screen.
        tmp = child.localToStageCoordinates(point.set(0f, 0f))

		if (tmp.x + child.width < 0 || tmp.x > stage.width
                || tmp.y > stage.height || tmp.y + child.height < 0) {
			return true
		}
		return false
	}

    private fun needShowBuyVipDialog(): Boolean {

        // The offer needs a non-VIP user at pass level 9 or more; with the "newStart" flag set the
        // four-hour wait (14400000 ms) since the last offer is skipped.
        val vip = VipManager.getOnlineVip2()
        if (vip == 1) {
            return false
		}
        if (GameStorage.getInstance().createUserSnapshot().user.passLevel < 9) {
            return false
		}
        if (!GameHolder.get().getBooleanValue("newStart", false)) {
            val lastShowTime = GameStorage.getInstance().settings.getLong(0L, "lastShowVipDialogTime")
            val showInterval = System.currentTimeMillis() - lastShowTime
            if (showInterval < 14400000) {
                return false
			}
		}
        return true
	}

    private fun showBuyVipDialog() {
        val closeCallback = Runnable { checkShowDialogChain() }
        (BuyVipDialog().build(stage) as BuyVipDialog).setCloseCallback(closeCallback)
        // Clearing "newStart" and storing the show time make needShowBuyVipDialog return false on
        // the next chain pass, so closing the dialog moves the chain on.
        game.putData("newStart", false)
        GameStorage.getInstance().settings.putLong(true, "lastShowVipDialogTime",
            System.currentTimeMillis())
    }

    private fun showIncrJigsawFragments(nextRunnable: Runnable?) {
        // With no pending fragments, or no incomplete picture left, the pending work is submitted
        // and the next step runs. Otherwise each step fills one picture: 7 pending fragments on a
        // picture with 6 of 10 gives 4 now, and the remaining 3 go to the next incomplete picture
        // after the map scrolls to it.
        val tempJigsawFragments = JigsawDataHelper.getInstance().tempJigsawFragments
        if (tempJigsawFragments <= 0) {
            nextRunnable?.run()
            return
        }
        val jigsawPicture = currentJigsawPicture
        if (jigsawPicture == null) {
            JigsawSubmitHelper.submitJigsawSystem(JigsawDataHelper.getInstance().getJigsawSystem())
            nextRunnable?.run()
            return
        }
        val jigsawDefine = jigsawPicture.jigsawDefine
        var incrNumber = tempJigsawFragments
        val times = jigsawDefine.fragments - jigsawDefine.currFragments
        if (incrNumber > times) {
			incrNumber = times
		}

        // The pending count is reduced before the animation starts; the per-piece callback adds
        // the fragments to the picture one at a time as each arrives.
        JigsawDataHelper.getInstance().decrTempJigsawFragments(incrNumber)

        showIncrJigsawFragments(jigsawPicture, incrNumber, Runnable {
            val tempNumber = JigsawDataHelper.getInstance().tempJigsawFragments
            if (tempNumber > 0) {
                // After the current picture completes, currentJigsawPicture moves on to the next
                // incomplete one, so positionY scrolls there; a 0.5-second delay lets the scroll
                // settle when the map moved.
                val needMoveScroll = positionY()
                if (needMoveScroll) {
                    stage.addAction(Actions.delay(0.5f, Actions.run { showIncrJigsawFragments(nextRunnable) }))
                } else {
                    showIncrJigsawFragments(nextRunnable)
                }
            } else {
                JigsawSubmitHelper.submitJigsawSystem(JigsawDataHelper.getInstance().getJigsawSystem())
                nextRunnable?.run()
            }
        })
    }

    private fun showIncrJigsawFragments(picture: JigsawPictureGroup, incrNumber: Int, nextRunnable: Runnable?) {
        // Flies incrNumber doubled-size piece actors from the centre of the play button's label to
        // the picture centre, each taking 0.4 seconds; nextRunnable runs after the whole flight
        // finishes.
        val flying = object : FlyingActors(incrNumber) {
            override fun getObject(): Actor {
                val actor = GameApp.getInstance().assets.createActor("jigsawCommon/jigsawPiece")
                actor.setOrigin(Align.center)
                actor.setScale(2f)
                return actor
            }
        }
        val startPosition = ui.playLevels.localToStageCoordinates(Vector2(
            ui.playLevels.label.width / 2, ui.playLevels.label.height / 2))
        val pictureCenterStageVec = picture.localToStageCoordinates(
                Vector2(picture.width / 2, picture.height / 2))

        flying.setStartVec(startPosition).setEndVec(pictureCenterStageVec).setMoveTime(0.4f)
        flying.setPerRunnable(object : FlyingActors.IndexRunnable {
            override fun run(index: Int) {
                SoundPlayer.playSound("common/sound.coin")
                JigsawDataHelper.getInstance().incrJigsawFragments(1)
                // Completion is judged on the new count: with 10 fragments and 9 collected, the
                // tenth piece gives 10, which is at least 10, so the picture bounces and plays the
                // star effect.
                val currFragments = picture.jigsawDefine.currFragments + 1
                val finished: Boolean = currFragments >= picture.jigsawDefine.fragments
                picture.jigsawDefine.currFragments = currFragments
                picture.refresh()
                if (finished) {
                    val vector2 = picture.views.jigsaw.localToStageCoordinates(Vector2(
                        picture.views.jigsaw.width / 2, picture.views.jigsaw.height / 2))
                    picture.views.jigsaw.addAction(Actions.sequence(Actions.delay(0.2f),
                        Actions.scaleTo(2f, 2f, 0.2f), Actions.scaleTo(0.8f, 0.8f, 0.3f),
                        Actions.scaleTo(1f, 1f, 0.4f)))

                    ActorFactory.showEffect("starLight", vector2.x, vector2.y, picture.stage)
                    SoundPlayer.playSound("game/sound.target.finished")
                }
            }

        })
        flying.setFinishRunnable(nextRunnable)

        stage.addActor(flying)
        flying.start()
    }

    private fun showFirstLoginRewardDialog() {
		SoundPlayer.playSound("common/sound.button.click")

		// Grants 600 coins and one 30-minute unlimited life; clearing the flag before the dialog
		// closes keeps the chain from showing it again.
		val closeCallback = Runnable { checkShowDialogChain() }
		val rewards = ArrayList<RewardEntry>()
        rewards.add(RewardEntry(RewardType.coin, 600))
        rewards.add(RewardEntry(RewardType.unlimitedLife30Min, 1))

        val dialog = RewardDialog().build(stage) as RewardDialog
		val title = LanguageProvider.getString("vstring/title_first_login_reward")
		(dialog.widgets.c as Label).setText(title)
        (dialog.widgets.a as Group).isVisible = true
        dialog.setRewards(rewards)
        dialog.setCloseCallback(closeCallback)
        firstLoginReward = false

	}

    private fun showVipDailyRewardDialog() {
        // Grants 50 coins and one of each of the two boosters, then stores the current date, so
        // needShowVipDailyReward stays false for the next 24 hours and the chain moves on.
        val closeCallback = Runnable { checkShowDialogChain() }
		val rewards = ArrayList<RewardEntry>()
        rewards.add(RewardEntry(RewardType.coin, 50))
        rewards.add(RewardEntry(RewardType.boosterA, 1))
        rewards.add(RewardEntry(RewardType.boosterB, 1))

        val dialog = RewardDialog().build(stage) as RewardDialog
		val title = LanguageProvider.getString("vstring/vip_daily_reward")
		(dialog.widgets.c as Label).setText(title)
        (dialog.widgets.a as Group).isVisible = true
        dialog.setRewards(rewards)
        dialog.setCloseCallback(closeCallback)

        val vipManager = VipManager.getInstance()
        val timeString = vipManager.dateFormat.format(Date())
        vipManager.settings.putString("vipRewardDate", timeString, true)
	}

    private fun showLotteryDialog() {
        SoundPlayer.playSound("common/sound.button.click")
        // The closing lottery dialog slides the buttons back, and showButtons refreshes the
        // lottery button state.
        val closeCallback = Runnable { showButtons() }
        (LotteryDialog().build(stage) as LotteryDialog).setCloseCallback(closeCallback)
    }

    private fun showLuckyPackDialog() {
        // Closing the dialog brings the pack back into view, while finishing it only restores the
        // buttons, so the pack stays hidden after the click hid it.
        val closeCallback = Runnable {
			showButtons()
			ui.luckyPack.isVisible = true

            l_2.d(ui.luckyPack, "action_others/LuckyPackFly")

        }
        val finishCallback = Runnable {
			showButtons()
		}
        val dialog = LuckyPackDialog().build(stage) as LuckyPackDialog
		dialog.setCloseCallback(closeCallback)
		dialog.finishCallback = finishCallback
	}

    companion object {

        /**
         * Key read from the context map in setContextMap.
         */
        const val key_firstLoginReward = "firstLoginReward"
    }

    /**
     * Displays a map section page.
     */
    inner class MapPage(var index: Int,
        var startJigsaw: Int,
                        var endJigsaw: Int,
                        var pageData: TmxParseState.TmxEntry) : Group() {
        /**
         * Position the page was given when initMain placed it.
         */
        var vec: Vector2? = null

        init {
            // The section layout has to be bound first, because initUI looks up its jigsaw slot
            // groups by name.
            bindUI()
            initUI()
        }

        private fun bindUI() {
            UiLoader.bindUI(this, pageData.name)
		}

        /**
         * Slot groups named "jigsaw1" up to "jigsaw" plus the page count receive consecutive ids
         * from startJigsaw; a page starting at id 23 puts id 23 into "jigsaw1". Filling stops
         * after endJigsaw, so the cut-off last page keeps empty slots.
         */
        private fun initUI() {

            val definies = JigsawDataHelper.getInstance().allJigsawDefines
			// A local copy is advanced here so the page's startJigsaw property keeps its first id.
			var startJigsaw = startJigsaw

            var i = 1
            while (i <= pageData.count) {
                if (startJigsaw > endJigsaw) {
                    break
				}
				val group = findActor<Group>("jigsaw$i")

				// slot 62 is a placeholder for upcoming pictures
				if (startJigsaw == 62) {
					val comingSoon = ComingSoonGroup()
					comingSoon.name = "jigsawPicture$startJigsaw"
					group.addActor(comingSoon)
					ActorLayout.centerVertically(comingSoon)

                    addListener(comingSoon)
                } else {
                    // Looks up the stored definition for this id among all jigsaw definitions.
                    val jigsawDefine = JigsawDataHelper.findJigsawDefine(definies, startJigsaw)

                    val picture = JigsawPictureGroup(jigsawDefine)
                    // Each picture starts with its state group hidden.
                    picture.views.stateGroup.isVisible = false
					picture.name = "jigsawPicture$startJigsaw"
					group.addActor(picture)
					ActorLayout.centerVertically(picture)

                    addListener(picture)
                }



				++startJigsaw
                i++
			}
		}

        private fun addListener(comingSoon: ComingSoonGroup) {

            comingSoon.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    // The toast is anchored at the top centre of the coming-soon slot.
                    val vector2 = comingSoon.localToStageCoordinates(Vector2(comingSoon.width / 2,
                        comingSoon.height))
                    DialogHelper.showToast("vstring/label_comingsoon", vector2.x, vector2.y,
                        Align.top, this@MainScreen.stage)
                }
            })
        }

        private fun addListener(picture: JigsawPictureGroup) {
            picture.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
					// Pictures in state 0 or 1 post an event carrying their definition; any other
					// state opens the need-more-jigsaws dialog, whose confirm hides the buttons
					// and offers the next level.
					if (picture.state == 0 || picture.state == 1) {
						l_2.d(picture, "action_others/jigsawPictureAct")
						EventHelper.postEvent(VMap<String, Any>().set(
                            "jigsawDefine", picture.jigsawDefine))
					} else {
                        val dialog = NeedMoreJigsawsDialog().build(stage) as NeedMoreJigsawsDialog

						dialog.confirmCallback = Runnable {
							SoundPlayer.playSound("common/sound.button.click")
							hideButtons()
							val level = nextLevel
							showPassConditionDialog(level)
						}

					}

				}
			})
		}

        override fun act(delta: Float) {
            super.act(delta)
            // Pages outside the stage are not drawn; a hidden group still receives act calls from
            // its parent, so this check runs every frame and shows the page again once it scrolls
            // back into view.
            if (isOutofScreen(this)) {
                isVisible = false
            } else {
                isVisible = true
            }
        }
    }

}
