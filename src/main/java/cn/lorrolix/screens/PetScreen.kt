/*
 * Runs the pet care screen: it binds an XML layout, builds slot lists for pets, food and soap, and
 * lets the player switch between feeding and bathing, drag food onto the pet, rub soap into
 * bubbles, and then drag a shower head to finish the bath. The `type` field (0 feeding, 1 bathing)
 * picks which item list and bath props are visible. `pet` is rebuilt by setPet on every pet
 * change, and its stage bounds in `petScopeRect` decide where drops count. Eating, bathing and
 * upgrading record data through PetDataHelper, mark the pet in `submitTypes`, and fly happy-value
 * icons; the last icon to land submits the pending records, while afterRender polls the pet each
 * frame for the upgrade timer and reminders.
 */
package cn.lorrolix.screens

import app.core.GameApp

import cn.lorrolix.buildroom.ui.RoleImageDialogue
import cn.lorrolix.frame.BaseDialog
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VMap
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.petsystem.enums.FoodType
import cn.lorrolix.petsystem.enums.PetType
import cn.lorrolix.petsystem.enums.SoapType
import cn.lorrolix.petsystem.utils.PetDataHelper
import cn.lorrolix.petsystem.utils.PetDefineReader
import cn.lorrolix.petsystem.utils.PetSubmitHelper
import cn.lorrolix.pk.core.utils.PKLevelDataReaderAgent
import cn.lorrolix.ui.actors.MultiStateButton
import cn.lorrolix.ui.actors.ButtonGroup
import cn.lorrolix.ui.commons.BubbleToast
import cn.lorrolix.ui.commons.ToastGroup

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha
import com.badlogic.gdx.scenes.scene2d.actions.Actions.delay
import com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned
import com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel
import com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import com.facebook.internal.t_2
import com.facebook.login.m_2
import com.lorrolix.common.LorroLix
import com.google.android.gms.internal.ads.zb

import app.support.CommonUtils

import app.dialogue.DialogueBubble

import app.effect.EffectRequest

import guide.GuideManager

import kotlin.jvm.internal.l_2

import app.i18n.LanguageProvider

import app.hud.items.MultiClickListener

import app.pet.dialog.AdoptFirstPetDialog
import app.pet.dialog.AdoptPetDialog
import z2.PetHelpDialog
import z2.SpeedPetDialog
import app.pet.dialog.ReceivePetGiftDialog

import pet.ui.BubbleField
import pet.ui.FoodButtonListener
import pet.ui.FoodSlot
import pet.ui.FoodSlotWidgets
import pet.ui.ItemSlot
import pet.ui.PagedItemList
import pet.ui.ParticleActor
import pet.ui.PetGiftWidget
import pet.ui.PetSlot
import pet.ui.PetSlotClickListener
import pet.ui.PetSlotGroup
import pet.ui.PetView
import pet.ui.Bubble
import pet.ui.SoapButtonListener
import pet.ui.SoapSlot

import ui.screens.StageButton

import app.pk.dialog.PkDescDialog

import app.core.AdManager
import app.core.DialogHelper
import app.core.GameStorage

import app.debug.ActorFactory
import app.debug.ActorLayout
import app.debug.BoosterLayout
import app.debug.DebugLog
import app.debug.EventHelper
import app.debug.SoundPlayer
import app.debug.TimeUtil

import hud.HudWidgets
import hud.HeaderView
import hud.StoreView

import app.dialog.SelectVsPetDialog

/**
 * Holds the widgets and interaction state for one visit to the screen. Most nullable widget fields
 * are first set in initScreenUIs and are then dereferenced with !!, so reading them before that
 * throws.
 */
class PetScreen(game: VGame) : VScreen(game) {

    /** UI组件 */
    private var ui = StoreView()
    /**
     * Rebuilt from scratch by setPet on each pet change. While no pet is owned it stays null until
     * the adopt-first-pet callback runs, which is why afterRender checks it for null.
     */
    private var pet: PetView? = null
    /**
     * Holds one slot per type returned by allPetTypes, in that order; setPet searches these slots
     * to highlight the selected pet.
     */
    private var petItems: PetSlotGroup? = null
    /**
     * Paged list with one slot per FoodType value; it lives in foodItemsGroup, which is visible
     * only in feeding mode.
     */
    private var foodItems: PagedItemList? = null
    /**
     * Paged list with one slot per SoapType value; it lives in soapItemsGroup, which is visible
     * only in bathing mode.
     */
    private var soapItems: PagedItemList? = null
    private var typeMuitiStateButtons: ButtonGroup? = null
    private var btnFeed: MultiStateButton? = null
    private var btnBathe: MultiStateButton? = null
    private var btnPK: StageButton? = null
    /**
     * Icon that follows the finger during a food or soap drag. Both drag listeners share it: it is
     * created on the first drag event more than 50 ms after the drag began, and it is set back to
     * null on touch up.
     */
    private var currDragActor: Actor? = null
    /**
     * Water particles: they start when the shower head is pressed, and on release they are allowed
     * to run out rather than being cut off.
     */
    private var showerHead: ParticleActor? = null
    /**
     * Soap slot last used to make bubbles. checkFinishBathe counts a bath only while this is
     * non-null and charges one unit of this soap; switchToEat and a completed bath clear it.
     */
    private var currSoapItem: SoapSlot? = null
    /**
     * Stage-level field that holds the bubble actors. The size of its bubbles list decides when
     * the shower head appears (20 or more), and checkFinishBathe treats an empty list as a
     * finished bath.
     */
    private var soapBubblePool: BubbleField? = null
    private var dialogue: DialogueBubble? = null
    private var imageDialogue: RoleImageDialogue? = null
    /**
     * Gift widget; its timer restarts each time the gift dialog closes.
     */
    private var petGift: PetGiftWidget? = null
    /**
     * Root group returned by bindUI. The shower drag maps stage points into this group's space
     * before positioning the shower head.
     */
    private var contentGroup: Group? = null

    /** 状态变量 */
    private var hungry: Boolean = false
    private var dirty: Boolean = false
    /**
     * Selected pet type. setContextMapInternal may set it, but initScreenUIs assigns it from the
     * owned list.
     */
    private var petType: PetType? = null
    /**
     * Set to true once 20 bubbles have made the shower head slide in; it stops checkShowShowerHead
     * from replaying the slide-in during the same bath.
     */
    private var showerHeadIsOk: Boolean = false
    /**
     * Resting x,y of the shower head group, captured in initShowerHead; switchToEat and
     * hideShowerHead send the group back here.
     */
    private var showerHeadPosition: Vector2? = null
    /**
     * Scratch vectors reused by the touch handlers. localToStageCoordinates writes into the vector
     * it is given and returns that same object, so each result is overwritten by the next use of
     * the same scratch vector.
     */
    private var temp = Vector2()
    private var temp2 = Vector2()
    /**
     * Stage-space bounds of the "showerHeadScope" actor; shower head drags are clamped inside this
     * rectangle.
     */
    private var showerHeadScopeRect = Rectangle()
    /**
     * Stage-space bounds of the pet view, captured in setPet. A food drop, soap rubbing or soap
     * drop counts only inside it.
     */
    private var petScopeRect = Rectangle()
    /**
     * Time of the last spawned bubble; it caps spawning at one bubble per 50 ms across all soap
     * drags.
     */
    private var lastBubbleTime: Long = 0
    private var type = 0 //0是喂食，1是洗澡
    /**
     * Pet types changed since the last submit. Because it is a set, many actions on the same pet
     * lead to a single submit of that pet's info.
     */
    private var submitTypes: MutableSet<PetType> = HashSet()
    /**
     * Snapshot of owned pet types; the screen shows the last entry of this list.
     */
    private var ownPetTypes: List<PetType>? = null

    override fun initAudios() {
        SoundPlayer.playBackgroundMusic("music.game.bg")
    }

    /**
     * Resets per-visit state: it empties the pending submits, rereads owned pets and clears the
     * shower flag. initScreenUIs later relies on ownPetTypes being non-null to choose between the
     * adopt-first-pet dialog and the last owned pet.
     */
    override fun initProperties() {
        submitTypes.clear()
        ownPetTypes = PetDataHelper.getInstance().ownPetTypes
        showerHeadIsOk = false
        PetDataHelper.getInstance().checkFirstReward()
    }

    /**
     * Wires every tappable widget. It dereferences btnFeed, btnBathe and the ui fields, so it has
     * to run after initScreenUIs has created them.
     */
    override fun bindListeners() {
        //点击后，切换到喂食界面
        btnFeed!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                // A locked mode button only shows a three-second toast with the unlock message,
                // using "20" as its argument; an unlocked one switches mode.
                if (btnFeed!!.state === MultiStateButton.State.locked) {
                    val tip = LanguageProvider.getString("vstring/msg_unlock_level", "20")
                    val toast = ToastGroup()
                    toast.setMessage(tip)
                    toast.displayTime = 3f
                    toast.show(stage)
                } else {
                    l_2.d(btnFeed, "action_common/ActorClicked")
                    switchToEat()
                }

            }
        })

        //点击后，切换到洗澡界面
        btnBathe!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                // Same lock check as the feed button, leading to bathing mode instead.
                if (btnBathe!!.state === MultiStateButton.State.locked) {
                    val tip = LanguageProvider.getString("vstring/msg_unlock_level", "20")
                    val toast = ToastGroup()
                    toast.setMessage(tip)
                    toast.displayTime = 3f
                    toast.show(stage)
                } else {
                    l_2.d(btnBathe, "action_common/ActorClicked")
                    switchToBathe()
                }
            }
        })

        // Shower head drag. Pressing starts the water and tells the bubble field where the press
        // happened and when it began. Dragging moves the head within the scope rectangle, and
        // releasing stops the water and checks whether the bath is finished.
        ui.showerHeadGroup.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                showerHead!!.effect.start()
                // The point is converted to stage coordinates because the bubble field sits
                // directly on the stage; touchPoint is left holding the temp object itself.
                val vector = ui.showerHeadGroup.localToStageCoordinates(temp.set(x, y))
                soapBubblePool!!.touchPoint = vector
                soapBubblePool!!.pressStart = System.currentTimeMillis()
                soapBubblePool!!.pressed = true

                SoundPlayer.playMusic("music.shower", false)
                return true
            }

            override fun touchDragged(event: InputEvent?, x: Float, y: Float, pointer: Int) {
                val vector = ui.showerHeadGroup.localToStageCoordinates(temp.set(x, y))
                // Clamping keeps the head inside the scope. For example, with the scope at x 100
                // and width 300, a drag to x 50 becomes 100 and a drag to x 500 becomes 400; y is
                // clamped the same way.
                vector.x = MathUtils.clamp(vector.x, showerHeadScopeRect.x, showerHeadScopeRect.x + showerHeadScopeRect.width)
                vector.y = MathUtils.clamp(vector.y, showerHeadScopeRect.y, showerHeadScopeRect.y + showerHeadScopeRect.height)

                soapBubblePool!!.touchPoint = vector

                // setPosition works in parent space, so the clamped stage point is copied into
                // temp2 and mapped into contentGroup's coordinates, and the head is then centered
                // on it.
                val vector2 = contentGroup!!.stageToLocalCoordinates(temp2.set(vector))


                ui.showerHeadGroup.setPosition(vector2.x, vector2.y, Align.center)

                // The looping wash animation is started only when it is not already playing, so
                // the many drag events do not restart it every frame.
                if (pet!!.spine.wash != pet!!.spineActor.currentAnimationName) {
                    pet!!.spineActor.setAnimation(pet!!.spine.wash, true)
                }
            }

            override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
                showerHead!!.effect.allowCompletion()
                soapBubblePool!!.pressStart = 0
                soapBubblePool!!.pressed = false

                SoundPlayer.stopMusic("music.shower")
                // This either completes the bath or recenters the head and has the pet ask for
                // more showering.
                checkFinishBathe()
            }
        })

        ui.petGiftGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                val giftDialog: ReceivePetGiftDialog = ReceivePetGiftDialog()
                val dialog = giftDialog.build(stage) as BaseDialog
                ActorLayout.centerOrigin(dialog)
                // After the gift dialog closes, every food and soap slot rereads its count so the
                // shown counts match the stored data, and the gift timer restarts.
                dialog.setCloseCallback(Runnable {
                    for (item in foodItems!!.slots) {
                        item.refresh()
                    }
                    for (item in soapItems!!.slots) {
                        item.refresh()
                    }
                    petGift!!.resetTimer()
                })
            }
        })

        ui.back.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                l_2.d(ui.back, "action_common/ActorClicked")
                // Navigates back first, then sends any pending pet records.
                EventHelper.goBack()
                checkSubmit()
            }
        })

        ui.upgrade.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                l_2.d(ui.upgrade, "action_common/ActorClicked")
                startUpgrade()
            }
        })
        ui.speed.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                l_2.d(ui.speed, "action_common/ActorClicked")
                // Tapping does nothing until a pet with loaded info is on screen.
                if (pet == null || pet!!.petInfo == null) return
                val petInfo = pet!!.petInfo
                val petInfoDialog = SpeedPetDialog(true)
                petInfoDialog.views = HeaderView()
                petInfoDialog.petInfo = petInfo
                petInfoDialog.build(stage)
            }
        })
        ui.add.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                // The toast is anchored at the top-center of the add button, in stage coordinates.
                val vector = ui.add.localToStageCoordinates(Vector2(ui.add.width / 2f, ui.add.height))
                DialogHelper.showToast("vstring/label_comingsoon", vector.x, vector.y, Align.top.toInt(), stage)
            }
        })
        ui.timeGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                val vector = ui.timeGroup.localToStageCoordinates(Vector2(ui.timeGroup.width / 2f, ui.timeGroup.y - 50f))
                DialogHelper.showToast("vpetsystem/label_timer_info", vector.x, vector.y, Align.bottom.toInt(), stage)
            }
        })
        ui.happyValueGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                l_2.d(ui.happyValueGroup, "action_common/ActorClicked")
                PetHelpDialog().build(stage)
            }
        })
        ui.rank.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                // Opens the leaderboard with "type" set to 2 in its context map.
                GameHolder.get().goScreen(LeaderboardScreen::class.java, VMap<String, Any>().set("type", 2))
            }
        })
        ui.description.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.playSound("common/sound.button.click")
                l_2.d(ui.description, "action_common/ActorClicked")
                val vector = ui.description.localToStageCoordinates(Vector2(ui.description.width / 2f, ui.description.height))
                // The tip follows the current mode: type 0 shows the food text, and any other
                // value shows the soap text.
                DialogHelper.showToast(if (type == 0) "vpetsystem/label_food_description" else "vpetsystem/label_soap_description", vector.x, vector.y, Align.top.toInt(), stage)
            }
        })
    }

    /**
     * Binds the XML layout, fills each ui field by actor name, then builds the dynamic widgets.
     * The order matters here: pet slots must exist before setPet can highlight one, the shower
     * head and bubble field must exist before the mode switch touches them, and the scope
     * rectangle is read once from the scope actor's stage position.
     */
    override fun initScreenUIs() {
        contentGroup = super.bindUI("ui/screen/pet_screen.xml")
        // findActor searches the whole stage tree by name and returns null when the XML lacks that
        // name, so a missing actor fails only when it is first used.
        ui.scope = stage.root.findActor("showerHeadScope")

        ui.happyValueLabel = stage.root.findActor("happyValueLabel")
        ui.levelLabel = stage.root.findActor("levelLabel")
        ui.timeLabel = stage.root.findActor("timeLabel")


        ui.topGroup = stage.root.findActor("topGroup")
        ui.bottomGroup = stage.root.findActor("bottomGroup")
        ui.finishedGroup = stage.root.findActor("finishedGroup")
        ui.unfinishedGroup = stage.root.findActor("unfinishedGroup")
        ui.rightGroup = stage.root.findActor("rightGroup")


        ui.buttonGroup = stage.root.findActor("buttonGroup")
        ui.conditionGroup = stage.root.findActor("conditionGroup")
        ui.foodItemsGroup = stage.root.findActor("foodItemsGroup")
        ui.happyValueGroup = stage.root.findActor("happyValueGroup")
        ui.petGiftGroup = stage.root.findActor("petGiftGroup")
        ui.petGroup = stage.root.findActor("petGroup")
        ui.petsGroup = stage.root.findActor("petsGroup")
        ui.pkGroup = stage.root.findActor("pkGroup")
        ui.showerHeadGroup = stage.root.findActor("showerHeadGroup")
        ui.showerParticleGroup = stage.root.findActor("showerParticleGroup")
        ui.soapItemsGroup = stage.root.findActor("soapItemsGroup")
        ui.timeGroup = stage.root.findActor("timeGroup")

        ui.bathtubBg = stage.root.findActor("bathtubBg")
        ui.bg = stage.root.findActor("bg")

        ui.add = stage.root.findActor("add")
        ui.back = stage.root.findActor("back")
        ui.description = stage.root.findActor("description")
        ui.happyIcon = stage.root.findActor("happyIcon")
        ui.rank = stage.root.findActor("rank")

        ui.speed = stage.root.findActor("speed")
        ui.upgrade = stage.root.findActor("upgrade")

        ui.bathtub = stage.root.findActor("bathtub")
        ui.timer = stage.root.findActor("timer")

        // Shows the stored happy value at screen start; showAddHappyValue keeps it updated later.
        ui.happyValueLabel.setText(PetDataHelper.getInstance().happyValue)

        initTypeMultiStateButtons()
        initPetItems()
        // With no owned pet, the adopt-first-pet dialog opens and the pet is set only in its
        // callback after adoption; until then pet stays null.
        if (ownPetTypes!!.isEmpty()) {
            adoptFirstPetDialog(Runnable {
                ownPetTypes = PetDataHelper.getInstance().ownPetTypes
                // The owned list is read again after adoption so it includes the new pet, and its
                // last entry is shown.
                petType = ownPetTypes!![ownPetTypes!!.size - 1]
                setPet(petType!!)
                petItems!!.refresh()
                switchToEat()
            })
        } else {
            // With owned pets, the last owned type is shown immediately.
            petType = ownPetTypes!![ownPetTypes!!.size - 1]
            setPet(petType!!)
        }
        initShowerHead()
        initPetGift()
        initPKButton()
        initItems()

        soapBubblePool = BubbleField()
        ActorLayout.centerInStage(soapBubblePool, stage)
        stage.addActor(soapBubblePool)

        // Stage-space rectangle of the scope actor, captured once here and used to clamp shower
        // head drags.
        val vector = ui.scope.localToStageCoordinates(temp.set(0f, 0f))
        showerHeadScopeRect = Rectangle(vector.x, vector.y, ui.scope.width, ui.scope.height)
        btnFeed!!.onClick()
        refreshPetState()

        // type defaults to 0 but may have been set from the context map, so the screen can open
        // straight into bathing mode; any value other than 0 or 1 switches nothing.
        if (type == 0) {
            switchToEat()
        } else if (type == 1) {
            switchToBathe()
        }
        postProcessUI()
        checkEvent()

        // The banner background and banner are shown only when ads have not been removed.
        super.setShowBannerBg(!AdManager.isRemoved())
        AdManager.setBannerShown(!AdManager.isRemoved())
    }

    /**
     * Creates one slot per enum value in declaration order. Each slot gets its own button listener
     * plus the screen's drag listener, and the slots are then wrapped in paged lists inside their
     * mode groups.
     */
    private fun initItems() {
        val foodItems = ArrayList<FoodSlot>()
        for (i in FoodType.values()) {
            val item = newFoodItem(i)
            foodItems.add(item)
            addFoodListener(item)
        }
        this.foodItems = PagedItemList(foodItems)
        val soapItems = ArrayList<SoapSlot>()
        for (i in SoapType.values()) {
            val item = newSoapItem(i)
            soapItems.add(item)
            addSoapListener(item)
        }
        this.soapItems = PagedItemList(soapItems)

        ui.foodItemsGroup.addActor(this.foodItems)
        ui.soapItemsGroup.addActor(this.soapItems)

        ActorLayout.centerOrigin(this.foodItems)
        ActorLayout.centerOrigin(this.soapItems)
    }


    /**
     * Shows the description dialog for the next PK level; its close callback does nothing.
     */
    private fun goPKScreen() {
        val levelDataDefinition = PKLevelDataReaderAgent().nextLevelData
        val closeCallback = Runnable {
        }
        PkDescDialog(levelDataDefinition).build(stage).setCloseCallback(closeCallback)

    }

    /**
     * Builds the PK button. A click leads to opponent selection when more than one pet is owned,
     * and otherwise goes straight to the PK description. The reminder callback shows the unlock
     * message with "22" as a bubble above the button.
     */
    private fun initPKButton() {
        btnPK = StageButton("new_PK2", 22, "btnPK")
        btnPK!!.name = "pk"
        btnPK!!.onClick = Runnable {
            SoundPlayer.playSound("common/sound.button.click")
            l_2.d(btnPK!!, "action_common/ActorClicked")
            if (PetDataHelper.getInstance().ownPetTypes.size > 1) {
                showSelectVsPetDialog()
            } else {
                goPKScreen()
            }
        }
        btnPK!!.onRemind = Runnable {
            SoundPlayer.playSound("common/sound.button.click")
            val vector = btnPK!!.localToStageCoordinates(Vector2(btnPK!!.width / 2f, btnPK!!.height))
            BubbleToast.show(LanguageProvider.getString("vstring/msg_unlock_level", "22"), vector.x, vector.y, Align.top, stage)
        }
        ui.pkGroup.addActor(btnPK)
    }


    /**
     * Preselects the stored vs pet and falls back to the highest-level pet; the !! throws if no
     * such pet is found, and the caller arrives here only with more than one owned pet.
     */
    private fun showSelectVsPetDialog() {
        var vsPetType: PetType? = PetDataHelper.getInstance().vsPet
        if (vsPetType == null) {
            vsPetType = PetDataHelper.getInstance().getHighestLevelPetInfoBean()!!.petType
        }
        val dialog = SelectVsPetDialog();
        dialog.ui = t_2(13)
        dialog.selectedPet = vsPetType
        dialog.build(stage)
    }

    private fun initPetGift() {
        petGift = PetGiftWidget()
        ui.petGiftGroup.addActor(petGift)
        ActorLayout.centerOrigin(petGift)
    }

    /**
     * Obtains the watering particle effect and calls allowCompletion on it at once, so no water
     * runs until the shower is pressed. The shower group's starting x,y is saved as its resting
     * place.
     */
    private fun initShowerHead() {
        val effectKey = EffectRequest("watering", 1f)
        val effect = GameApp.get().effects.obtain(effectKey)
        showerHead = ParticleActor()
        showerHead!!.effect = effect
        effect.allowCompletion()
        // Inserted at index 0, so the particles draw beneath the group's other children.
        ui.showerParticleGroup.addActorAt(0, showerHead)

        ActorLayout.centerOrigin(showerHead)

        val showerHeadX = ui.showerHeadGroup.x
        val showerHeadY = ui.showerHeadGroup.y
        showerHeadPosition = Vector2(showerHeadX, showerHeadY)
    }


    /** 喂食和洗澡的切换按钮  */
    private fun initTypeMultiStateButtons() {
        btnFeed = MultiStateButton("stateBtn1", "pet/eatOn", "pet/eatOff", "pet/eatLock")
        btnFeed!!.addTag(MultiStateButton.Tag.tagNew)
        btnBathe = MultiStateButton("stateBtn1", "pet/batheOn", "pet/batheOff", "pet/batheLock")
        btnBathe!!.addTag(MultiStateButton.Tag.tagNew)

        // Puts both mode buttons in one group spaced 15 apart and centers the group's origin
        // inside buttonGroup.
        typeMuitiStateButtons = ButtonGroup(btnFeed, btnBathe)
        typeMuitiStateButtons!!.spacing = 15f
        typeMuitiStateButtons!!.layoutButtons()
        ui.buttonGroup.addActor(typeMuitiStateButtons)
        ActorLayout.centerOrigin(typeMuitiStateButtons)
    }

    /**
     * Builds one slot per pet type by loading the "petItem" layout and mapping its named children
     * into a HudWidgets holder. Each slot receives two listeners: PetSlotClickListener and the
     * screen's click handler below, which shows, adopts or refuses the pet.
     */
    private fun initPetItems() {
        val petTypes = PetDataHelper.getInstance().allPetTypes
        petItems = PetSlotGroup()
        petItems!!.petTypes = petTypes
        petItems!!.slots = ArrayList()

        for (slotPetType in petTypes) {
            val item = PetSlot()
            val w = HudWidgets()
            item.ui = w
            item.petType = slotPetType
            ActorFactory.load(item, "petItem")
            w.titleLabel = item.findActor("levelLabel")
            w.subtitleLabel = item.findActor("nameLabel")
            w.container = item.findActor("levelGroup")
            w.iconImage = item.findActor("bg")
            w.coinIcon = item.findActor("img")
            w.starIcon = item.findActor("tagImg")
            w.closeButton = item.findActor("lock")

            w.coinIcon.drawable = GameApp.get().assets.getDrawable(slotPetType.image)
            // The slot is named after the pet type code, so findActor can look it up by that code.
            item.name = slotPetType.code
            item.refresh()
            item.addListener(PetSlotClickListener(item))
            petItems!!.slots.add(item)
        }

        // Lays the slots out from 0,0, then places the row at x 10, vertically centered in
        // petsGroup; for example, a petsGroup height of 300 with a row height of 200 gives y 50.
        BoosterLayout.layoutActors(petItems, 0f, 0f, *petItems!!.slots.toTypedArray())
        petItems!!.setPosition(10f, ui.petsGroup.height / 2 - petItems!!.height / 2)
        // Added at index 0 so the row draws below petsGroup's other children.
        ui.petsGroup.addActorAt(0, petItems)

        // Moves the add button to the right edge of the slot row.
        ui.add.x = petItems!!.getX(Align.right) + 0f

        for (item in petItems!!.slots) {
            item.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent, x: Float, y: Float) {
                    SoundPlayer.playSound("common/sound.button.click")
                    // Unlocked with info: switch to that pet. Unlocked without info: open
                    // adoption, and on success show the last owned pet and return to feeding.
                    // Locked: show a toast above the slot.
                    if (item.unlocked) {
                        if (item.petInfo != null) {
                            resetPet(item.petType)
                        } else {
                            adoptNewPet(item.petType, Runnable {
                                ownPetTypes = PetDataHelper.getInstance().ownPetTypes
                                petType = ownPetTypes!![ownPetTypes!!.size - 1]
                                setPet(petType!!)
                                petItems!!.refresh()
                                switchToEat()
                            })
                        }
                    } else {
                        val vector = item.localToStageCoordinates(Vector2(item.width / 2f, item.height))
                        DialogHelper.showToast("vpetsystem/msg_cannot_adopt_new_pet", vector.x, vector.y, Align.top.toInt(), stage)
                    }
                }
            })
        }
    }


    /**
     * Loads the "foodItem" layout into a new slot, maps the count label, image and add button, and
     * sets the image from the food type. The slot is named after the type code.
     */
    private fun newFoodItem(itemType: FoodType): FoodSlot {
        val item = FoodSlot()
        val w = FoodSlotWidgets()
        item.ui = w
        item.foodType = itemType
        ActorFactory.load(item, "foodItem")
        w.countLabel = item.findActor<Label>("num")
        w.image = item.findActor<Image>("img")
        w.addButton = item.findActor<ImageButton>("add")

        (w.image as Image).drawable = GameApp.get().assets.getDrawable(itemType.imageName)
        item.refresh()
        item.name = itemType.code
        item.addListener(FoodButtonListener(item))
        return item
    }

    /**
     * Works like newFoodItem for a soap type, loading the "soapItem" layout.
     */
    private fun newSoapItem(itemType: SoapType): SoapSlot {
        val item = SoapSlot()
        val w = m_2()
        item.ui = w
        item.soapType = itemType
        ActorFactory.load(item, "soapItem")
        w.a = item.findActor<Label>("num")
        w.b = item.findActor<Image>("img")
        w.c = item.findActor<ImageButton>("add")

        (w.b as Image).drawable = GameApp.get().assets.getDrawable(itemType.imageName)
        item.refresh()
        item.name = itemType.code
        item.addListener(SoapButtonListener(item))
        return item
    }

    /**
     * Ends any bath and shows the food list. The shower head is stopped, disabled, hidden and
     * moved back to rest. Every bubble shrinks out over 0.2 s while the list is emptied at once,
     * so the next bath counts from zero. After 0.2 s the adopt-new-pet guide takes priority, and
     * the feed guide shows only when that guide did not.
     */
    private fun switchToEat() {
        type = 0
        ui.foodItemsGroup.isVisible = true
        ui.soapItemsGroup.isVisible = false

        showerHeadIsOk = false
        currSoapItem = null
        // clearActions stops a running slide-in first; otherwise that action would keep moving the
        // head after the setPosition below.
        ui.showerHeadGroup.clearActions()
        ui.showerHeadGroup.touchable = Touchable.disabled
        ui.showerHeadGroup.isVisible = false
        ui.showerHeadGroup.setPosition(showerHeadPosition!!.x, showerHeadPosition!!.y)

        soapBubblePool!!.isVisible = false
        val iter = soapBubblePool!!.bubbles.iterator()
        while (iter.hasNext()) {
            val bubble = iter.next()
            bubble.addAction(sequence(Actions.scaleTo(0f, 0f, 0.2f), Actions.removeActor()))
        }
        // Each bubble already owns its removal action, so emptying the list right away does not
        // cut the shrink animation short.
        soapBubblePool!!.bubbles.clear()
        setBathtubVisible(false)

        stage.addAction(delay(0.2f, Actions.run {
            //没有领养宠物引导，则显示喂食引导
            if (!GuideManager.instance().showGuide("guide_for_adopt_new_pet", stage.root, null)) {
                GuideManager.instance().showGuide("guide_for_feed", stage.root, null)
            }
        }))
    }

    /**
     * Shows the soap list, bubbles and bath props. It does not make the shower head touchable;
     * checkShowShowerHead does that once 20 bubbles exist. After 0.2 s it shows the adopt guide,
     * or else the bathe guide.
     */
    private fun switchToBathe() {
        type = 1
        ui.foodItemsGroup.isVisible = false
        ui.soapItemsGroup.isVisible = true
        ui.showerHeadGroup.isVisible = true
        soapBubblePool!!.isVisible = true
        setBathtubVisible(true)

        stage.addAction(delay(0.2f, Actions.run {
            //没有领养宠物引导，则显示洗澡引导
            if (!GuideManager.instance().showGuide("guide_for_adopt_new_pet", stage.root, null)) {
                GuideManager.instance().showGuide("guide_for_bathe", stage.root, null)
            }
        }))
    }

    /**
     * Pins the top, bottom, back and right groups to the matching stage edges.
     */
    private fun postProcessUI() {
        ActorLayout.alignToStage(ui.topGroup, stage, Align.top)
        ActorLayout.alignToStage(ui.bottomGroup, stage, Align.bottom)
        ActorLayout.alignToStage(ui.back, stage, Align.topLeft)
        ActorLayout.alignToStage(ui.rightGroup, stage, Align.topRight)
    }

    private fun setBathtubVisible(visible: Boolean) {
        ui.bathtub.isVisible = visible
        ui.bathtubBg.isVisible = visible
    }


    /**
     * Queues the feed, eat, happy and then looping idle animations, and shows one of eatMessages
     * entries 0 to 3. It consumes and records one unit of the food, marks the pet for submit, adds
     * 5 happy value through the flying icons, and plays the level-up effect after 2 s.
     */
    private fun eat(item: FoodSlot) {
        SoundPlayer.playSound("pet/sound.pet.eat")

        val foodType: FoodType = item.foodType
        pet!!.spineActor.setAnimationWithCallback(pet!!.spine.feed, false, null)
        pet!!.spineActor.queueAnimation(pet!!.spine.eat, false, 0f, null)
        pet!!.spineActor.queueAnimation(pet!!.spine.happy, false, 0f, null)
        pet!!.spineActor.queueAnimation(pet!!.spine.idle, true, 0f, null)

        pet!!.showMessage(PetView.eatMessages[MathUtils.random(0, 3)])

        PetDataHelper.getInstance().decrFoodCount(foodType, 1)
        PetDataHelper.getInstance().recodeEat(pet!!.petType, foodType)
        pet!!.refresh()
        item.refresh()
        refreshPetState()
        submitTypes.add(pet!!.petType)

        showAddHappyValue(5, null)
        playAnimation(2f)
    }

    /**
     * Refreshes only the pet slot row; the pet view itself is refreshed by the caller.
     */
    private fun refreshPetState() {
        petItems!!.refresh()
    }

    /**
     * Sends each pending pet's current info, then the whole pet system once, and then empties the
     * set; with no pending pet nothing is sent. It runs on back and at the end of each happy-value
     * animation.
     */
    private fun checkSubmit() {
        if (submitTypes.size > 0) {
            for (petType in submitTypes) {
                val curPetInfo = PetDataHelper.getInstance().getPetInfo(petType)
                PetSubmitHelper.submitPetInfo(curPetInfo)
            }
            PetSubmitHelper.submitPetSystem(PetDataHelper.getInstance().getPetSystem())
            submitTypes.clear()
        }
    }

    /**
     * Opens the adoption dialog for the chosen type; callback is stored as its adopt callback.
     */
    private fun adoptNewPet(newPetType: PetType?, callback: Runnable) {
        val dialog = AdoptPetDialog()
        dialog.widgets = zb()
        dialog.petType = newPetType
        val adoptDialog = dialog.build(stage) as AdoptPetDialog

        adoptDialog.adoptCallback = callback
    }

    /**
     * Opens the first-pet dialog; callback is stored as its adopt callback.
     */
    private fun adoptFirstPetDialog(callback: Runnable) {
        val firstPetDialog: AdoptFirstPetDialog = AdoptFirstPetDialog()
        val dialog = firstPetDialog.build(stage) as AdoptFirstPetDialog
        dialog.adoptCallback = callback
    }


    /**
     * Drag-to-feed. touchDown returns false for an empty slot, so this listener then gets no drag
     * or release events. Past the 50 ms threshold an icon follows the finger. A release inside the
     * pet's bounds eats the food and flies the icon to the pet's eat point; any other release
     * flies it back to the slot image.
     */
    private fun addFoodListener(item: FoodSlot) {
        item.addListener(object : InputListener() {
            override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                if (item.count <= 0) return false
                SoundPlayer.playSound("common/sound.button.click")
                return true
            }

            override fun touchDragged(event: InputEvent, x: Float, y: Float, pointer: Int) {
                // The Elvis operator stores the first drag time once in userObject. For example, a
                // first drag at t=1000 does nothing at 1030 and creates the icon at 1060.
                var touchDownTime: Long = item.userObject as Long? ?: System.currentTimeMillis().apply { item.userObject = this }
                if (System.currentTimeMillis() - touchDownTime > 50) {
                    val stageVector = item.localToStageCoordinates(temp.set(x, y))
                    if (currDragActor != null) {
                        // Centers the icon on the finger; for example, an 80-wide icon at stage x
                        // 400 is placed at x 360.
                        currDragActor!!.setPosition(stageVector.x - currDragActor!!.width / 2f, stageVector.y - currDragActor!!.height / 2f)
                    } else {
                        // If creating the icon throws, the error is printed and the next drag
                        // event tries again.
                        try {
                            currDragActor = newDragActor(item, stageVector)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

            }

            override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
                val stageVector = item.localToStageCoordinates(Vector2(x, y))
                if (currDragActor != null) {
                    if (canDragedToEditer(item, stageVector)) {
                        // The eat point comes from the spine data in pet coordinates and is
                        // converted to stage space for the icon's flight.
                        val targetVector = pet!!.localToStageCoordinates(Vector2(pet!!.spine.eatX, pet!!.spine.eatY))
                        eat(item)
                        currDragActor!!.addAction(sequence(
                                parallel(moveToAligned(targetVector.x, targetVector.y, Align.center, 0.2f), Actions.scaleTo(0.6f, 0.6f, 0.2f)),
                                delay(0.2f),
                                Actions.removeActor()))
                    } else {
                        val img = item.ui.image as Image
                        val targetVector = img.localToStageCoordinates(Vector2(img.width / 2f, img.height / 2f))
                        currDragActor!!.addAction(sequence(moveToAligned(targetVector.x, targetVector.y, Align.center, 0.2f), Actions.removeActor()))
                    }
                    // Cleared so the next drag makes a new icon; the old icon removes itself when
                    // its action ends.
                    currDragActor = null
                }
                // Clearing userObject makes the next drag time itself from scratch.
                item.userObject = null
            }
        })
    }

    /**
     * Soap rubbing. touchDown rejects empty slots, remembers the slot and shows the bathtub. Soap
     * is not consumed here; bathe charges one unit only when the bath completes. Releasing with
     * fewer than 20 bubbles makes the pet ask for more.
     */
    private fun addSoapListener(item: SoapSlot) {
        item.addListener(object : InputListener() {

            override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
                if (item.count <= 0) return false
                SoundPlayer.playMusic("music.soap.use", false)
                SoundPlayer.playSound("common/sound.button.click")
                currSoapItem = item
                setBathtubVisible(true)
                return true
            }

            override fun touchDragged(event: InputEvent, x: Float, y: Float, pointer: Int) {
                var touchDownTime: Long = item.userObject as Long? ?: System.currentTimeMillis().apply { item.userObject = this }

                if (System.currentTimeMillis() - touchDownTime > 50) {
                    val stageVector = item.localToStageCoordinates(temp.set(x, y))
                    if (currDragActor != null) {
                        currDragActor!!.setPosition(stageVector.x - currDragActor!!.width / 2f, stageVector.y - currDragActor!!.height / 2f)
                    } else {
                        try {
                            currDragActor = newDragActor(item, stageVector)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Bubbles spawn only while the finger is over the pet and at most every 50 ms;
                    // with drag events 16 ms apart, roughly every fourth event spawns one, since
                    // 48 ms is not over 50 but 64 is.
                    if (canWash(item, stageVector)) {
                        if (System.currentTimeMillis() - lastBubbleTime > 50) {
                            lastBubbleTime = System.currentTimeMillis()

                            // 在拖动位置生成一个泡泡，超过100个时移除最早的
                            val pool = soapBubblePool!!
                            val soapType = item.soapType
                            val region = GameApp.get().assets.getRegion(soapType.bubbleImageName)
                            val bubble = Bubble(region)
                            bubble.setSize(soapType.width.toFloat(), soapType.height.toFloat())
                            bubble.setPosition(stageVector.x, stageVector.y, Align.center)
                            bubble.setOrigin(Align.center)
                            bubble.color.a = 0.8f
                            // Each bubble pulses forever: it waits a random 2 to 5 whole seconds,
                            // grows to 1.2 over 1 s and shrinks back over 1 s. The wait is drawn
                            // once, so every repeat uses the same delay.
                            bubble.addAction(Actions.forever(sequence(delay(MathUtils.random(2, 5).toFloat()),
                                    Actions.scaleTo(1.2f, 1.2f, 1.0f), Actions.scaleTo(1.0f, 1.0f, 1.0f))))
                            pool.addActor(bubble)
                            bubble.bubbleField = pool
                            val bubbles = pool.bubbles
                            bubbles.add(bubble)
                            // The 101st bubble pushes out the oldest, which is dropped from the
                            // list and shrinks out over 0.2 s.
                            if (bubbles.size > 100) {
                                val oldest = bubbles.removeAt(0)
                                val oldestPool = oldest.bubbleField
                                if (oldestPool != null) {
                                    oldestPool.bubbles.remove(oldest)
                                }
                                oldest.addAction(sequence(Actions.scaleTo(0f, 0f, 0.2f), Actions.removeActor()))
                            }

                            // The latest soap used is the one charged when the bath completes;
                            // each spawn also checks the 20-bubble shower threshold.
                            currSoapItem = item
                            checkShowShowerHead()

                            if (pet!!.spine.wash != pet!!.spineActor.currentAnimationName) {
                                pet!!.spineActor.setAnimation(pet!!.spine.wash, true)
                            }
                        }
                    }
                }
            }

            override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
                val stageVector = item.localToStageCoordinates(Vector2(x, y))
                if (currDragActor != null) {
                    // Over the pet the icon shrinks away; anywhere else it flies back to the slot
                    // image before being removed.
                    if (canDragedToEditer(item, stageVector)) {
                        currDragActor!!.addAction(sequence(Actions.scaleTo(0f, 0f, 0.2f), Actions.removeActor()))
                    } else {
                        //还原
                        val img = item.ui.b as Image
                        val targetVector = img.localToStageCoordinates(Vector2(img.width / 2f, img.height / 2f))
                        currDragActor!!.addAction(sequence(moveToAligned(targetVector.x, targetVector.y, Align.center, 0.2f), Actions.removeActor()))
                    }
                    currDragActor = null
                }
                item.userObject = null

                // Fewer than 20 bubbles means the shower head has not appeared yet, so the pet
                // asks for more bubbles.
                if (soapBubblePool!!.bubbles.size < 20) {
                    pet!!.showMessage("vstory/bathe_need_bubbles")
                }


                SoundPlayer.stopMusic("music.soap.use")
            }
        })
    }


    /**
     * Runs once per bath: at 20 or more bubbles it slides the head to the scope center in 0.6 s
     * with swingOut, makes it touchable only after arriving, and persists the soapIsOK flag, which
     * the debug line then reads back.
     */
    private fun checkShowShowerHead() {
        if (soapBubblePool!!.bubbles.size >= 20 && !showerHeadIsOk) {
            showerHeadIsOk = true
            val toX = ui.scope.getX(Align.center)
            val toY = ui.scope.getY(Align.center)
            ui.showerHeadGroup.addAction(sequence(moveToAligned(toX, toY, Align.center, 0.6f, Interpolation.swingOut), Actions.touchable(Touchable.enabled)))
            GameStorage.getInstance().setBoolean("soapIsOK", true, true)
            SoundPlayer.playSound("pet/sound.shower.down")

            DebugLog.debug("checkShowShowerHead() - key_soapIsOK=" + GameStorage.getInstance().settings.getBoolean("soapIsOK", false))
        }
    }

    /**
     * Disables touch at once, nudges the head to the scope center, waits 0.5 s, then returns it to
     * rest over 0.6 s; clearing showerHeadIsOk lets the next bath show it again.
     */
    private fun hideShowerHead() {
        showerHeadIsOk = false
        val toX = ui.scope.getX(Align.center)
        val toY = ui.scope.getY(Align.center)
        ui.showerHeadGroup.touchable = Touchable.disabled
        ui.showerHeadGroup.addAction(sequence(moveToAligned(toX, toY, Align.center, 0.2f, Interpolation.swingOut), delay(0.5f), Actions.moveTo(showerHeadPosition!!.x, showerHeadPosition!!.y, 0.6f)))
        SoundPlayer.playSound("pet/sound.shower.up")
    }

    /**
     * A stage point counts only inside petScopeRect, as captured in the last setPet call.
     */
    private fun canWash(item: ItemSlot, stageVector: Vector2): Boolean {
        return petScopeRect.contains(stageVector)
    }

    private fun canDragedToEditer(item: ItemSlot, stageVector: Vector2): Boolean {
        return petScopeRect.contains(stageVector)
    }

    /**
     * The icon goes onto the stage root so it draws above the item lists; it starts with its
     * corner at the finger until the next drag event recenters it.
     */
    private fun newDragActor(item: ItemSlot, stageVector: Vector2): Actor {
        val actor = item.createIcon()
        actor.setPosition(stageVector.x, stageVector.y)
        if (getStage() != null) getStage().addActor(actor)
        return actor
    }

    /**
     * Tapping the slot of the pet already shown does nothing, so the view and dialogues are not
     * rebuilt.
     */
    private fun resetPet(type: PetType) {
        if (petType != null && petType === type) return
        setPet(type)
    }

    /**
     * Recenters the head over 0.2 s without disabling touch, so the player can keep showering.
     */
    private fun pauseShowerHead() {
        val toX = ui.scope.getX(Align.center)
        val toY = ui.scope.getY(Align.center)
        ui.showerHeadGroup.addAction(moveToAligned(toX, toY, Align.center, 0.2f, Interpolation.swingOut))
    }

    /**
     * A bath completes only when the shower has cleared every bubble and a soap was used in this
     * bath. Completion charges that soap, sends the head and tub away and persists showerIsOK;
     * otherwise the head recenters and the pet asks for more showering.
     */
    private fun checkFinishBathe() {
        if (soapBubblePool!!.bubbles.isEmpty() && currSoapItem != null) {
            bathe(currSoapItem!!)
            refreshPetState()
            currSoapItem = null
            hideShowerHead()
            hideBathtub()

            GameStorage.getInstance().setBoolean("showerIsOK", true, true)
        } else {
            pauseShowerHead()
            pet!!.showMessage("vstory/bathe_need_shower")
        }
    }

    /**
     * Restores the default skin, plays washUp, then happy and looping idle, hides the dirt effect
     * and shows batheMessages entry 0, since random(0, 0) is always 0. It consumes and records one
     * unit of the soap, marks the pet for submit, and adds 10 happy value with the level-up effect
     * at once.
     */
    private fun bathe(item: SoapSlot) {
        SoundPlayer.playSound("pet/sound.bathe.finished")

        val soapType: SoapType = item.soapType
        pet!!.spineActor.setSkin("default")
        pet!!.spineActor.setAnimationWithCallback(pet!!.spine.washUp, false, null)
        pet!!.spineActor.queueAnimation(pet!!.spine.happy, false, 0f, null)
        pet!!.spineActor.queueAnimation(pet!!.spine.idle, true, 0f, null)
        pet!!.effect.isVisible = false

        pet!!.showMessage(PetView.batheMessages[MathUtils.random(0, 0)])

        PetDataHelper.getInstance().decrSoapCount(soapType, 1)
        PetDataHelper.getInstance().recodeBathe(pet!!.petType, soapType)
        pet!!.refresh()
        item.refresh()
        submitTypes.add(pet!!.petType)

        showAddHappyValue(10, null)
        playAnimation(0f)
    }

    /**
     * After delay seconds it plays the level-up sound and the explode2 effect at the pet's bottom
     * center in stage space.
     */
    private fun playAnimation(delay: Float) {
        stage.addAction(sequence(Actions.delay(delay), Actions.run(Runnable {
            SoundPlayer.playSound("pet/sound.level.up")
            val vec = pet!!.localToStageCoordinates(Vector2(pet!!.width / 2f, 0f))
            ActorFactory.playEffect("petsystem/levelUpAnimation", "explode2", vec.x, vec.y, stage)
        })))
    }

    /**
     * Fades each prop and slides it 200 left over 0.2 s, hides it, then restores alpha and
     * position, so setBathtubVisible(true) later shows it in place.
     */
    private fun hideBathtub() {
        ui.bathtub.addAction(sequence(parallel(Actions.alpha(0f, 0.2f), Actions.moveBy(-200f, 0f, 0.2f)),
                Actions.visible(false), Actions.alpha(1f), Actions.moveBy(200f, 0f)))
        ui.bathtubBg.addAction(sequence(parallel(Actions.alpha(0f, 0.2f), Actions.moveBy(-200f, 0f, 0.2f)),
                Actions.visible(false), Actions.alpha(1f), Actions.moveBy(200f, 0f)))
    }

    /** 设置宠物 */
    private fun setPet(petType: PetType) {
        var selectedPetSlot: PetSlot? = null
        for (slot in petItems!!.slots) {
            if (slot.petType === petType) {
                selectedPetSlot = slot
                break
            }
        }

        val slot = selectedPetSlot

        // 设置宠物位
        if (null != slot && null != slot.petInfo) {
            slot.ui.iconImage.drawable = GameApp.get().assets.getDrawable("pet/bg2")
            for (otherPet in petItems!!.slots) {
                if (otherPet != slot) {
                    otherPet.ui.iconImage.drawable = GameApp.get().assets.getDrawable("pet/bg1")
                }
            }
        }
        this.petType = petType
        // Clearing drops the previous pet view and its listeners before the new one is added.
        ui.petGroup.clear()

        pet = PetView()
        pet!!.petType = petType
        pet!!.refresh()

        // The size must be set before the dirt effect and spine are placed at half the width.
        pet!!.setSize(pet!!.spine.getW(), pet!!.spine.getH())

        pet!!.effect = GameApp.get().spines.create("petsystem/dirty", 1f)
        pet!!.effect!!.setAnimationWithCallback("idle", true, null)
        pet!!.effect!!.setPosition(pet!!.getWidth() / 2, 100f)
        pet!!.addActor(pet!!.effect)

        pet!!.spineActor = GameApp.get().spines.create(pet!!.spine.spine, 1f)
        pet!!.spineActor!!.setScale(pet!!.spine.scale)
        pet!!.spineActor!!.setPosition(pet!!.getWidth() / 2, 0f)
        pet!!.addActor(pet!!.spineActor)

        pet!!.addListener(MultiClickListener(pet!!, 2))
        pet!!.name = pet!!.petInfo.petType.code
        ui.petGroup.addActor(pet)
        ActorLayout.centerHorizontally(pet, pet!!.parent)

        dialogue?.remove()
        imageDialogue?.remove()
        dialogue = DialogueBubble()
        dialogue!!.offsetX = -100f
        dialogue!!.offsetY = 20f
        dialogue!!.target = pet
        pet!!.dialogue = dialogue
        dialogue!!.isVisible = false;
        stage.addActor(dialogue)

        imageDialogue = RoleImageDialogue()
        imageDialogue!!.stateImagePaths.put(RoleImageDialogue.State.hungry, "pet/remindFeed")
        imageDialogue!!.stateImagePaths.put(RoleImageDialogue.State.dirty, "pet/remindBathe")
        imageDialogue!!.stateRegions.put(RoleImageDialogue.State.hungry, Runnable {
            btnFeed!!.onClick()
            switchToEat()
        })
        imageDialogue!!.stateRegions.put(RoleImageDialogue.State.dirty, Runnable {
            btnBathe!!.onClick()
            switchToBathe()
        })
        imageDialogue!!.offsetX = -100f
        imageDialogue!!.offsetY = 20f
        imageDialogue!!.target = pet
        pet!!.roleDialogue = imageDialogue
        imageDialogue!!.isVisible = false
        stage.addActor(imageDialogue)


        pet!!.showBubble(0f)

        val vector = pet!!.localToStageCoordinates(Vector2(0f, 0f))
        // Captured after centering, so the rectangle matches where the pet is drawn at this
        // moment.
        petScopeRect = Rectangle(vector.x, vector.y, pet!!.width, pet!!.height)


        ui.bg.drawable = GameApp.get().assets.getDrawable(petType.imageBg)
        ui.levelLabel.setText(pet!!.petInfo.level)

        dirty = pet!!.isDirty
        hungry = pet!!.isHungry
    }

    /**
     * Reads the happy value defined for the current level before upgrading, so the reward is the
     * one for the level being left. It plays the sound and explode effect, then after 0.4 s
     * upgrades the data, rebuilds the view for the new level, plays happy then idle, marks the pet
     * for submit and flies the reward.
     */
    private fun startUpgrade() {
        val addHV = PetDefineReader.getInstance().getPetDefine(pet!!.petInfo.petType.code, pet!!.petInfo.level).happyValue

        val upgradeAction = Runnable {
            // The action runs 0.4 s later, so it checks again that a pet with info is still shown.
            if (pet == null || pet!!.petInfo == null) return@Runnable
            PetDataHelper.getInstance().upgrade(pet!!.petInfo)
            setPet(pet!!.petType)
            pet!!.spineActor.setAnimationWithCallback(pet!!.spine.happy, false, null)
            pet!!.spineActor.queueAnimation(pet!!.spine.idle, true, 0f, null)
            submitTypes.add(pet!!.petType)
            showAddHappyValue(addHV, null)

            petItems!!.refresh()

            GuideManager.instance().showGuide("guide_for_adopt_new_pet", stage.root, null)
        }

        SoundPlayer.playSound("pet/sound.level.up")
        //执行特效
        val vec = pet!!.localToStageCoordinates(Vector2(pet!!.width / 2f, 0f))
        ActorFactory.playEffect("petsystem/levelUpAnimation", "explode", vec.x, vec.y, stage)
        stage.addAction(delay(0.4f, Actions.run(upgradeAction)))

    }

    /**
     * Shows the reminder bubble, with 2f as its argument, when either flag differs from the
     * previous frame; afterRender then stores the new flags, so a change from not hungry to hungry
     * triggers once.
     */
    private fun checkDirtyAndHungry() {
        if (pet != null && (hungry != pet!!.isHungry || dirty != pet!!.isDirty)) {
            //弹出气泡提醒
            pet!!.showBubble(2f)
        }
    }

    /**
     * Acts only when the timer animation must change, so the toast and label color are not
     * reapplied every frame. Pausing shows the timer toast and grays the label.
     */
    private fun setTimerPaused(pause: Boolean) {
        val animationName: String = if (pause) "pause" else "idle"
        if (ui.timer.currentAnimationName != animationName) {
            ui.timer.setAnimationWithCallback(animationName, true, null)
            if (pause) {
                val vector = ui.timeGroup.localToStageCoordinates(Vector2(ui.timeGroup.width / 2, ui.timeGroup.y - 50))
                DialogHelper.showToast("vpetsystem/label_timer_info", vector.x, vector.y, Align.bottom.toInt(),
                        stage)
                ui.timeLabel.setColor(Color.LIGHT_GRAY)
            } else {
                ui.timeLabel.setColor(Color.WHITE)
            }
        }
    }

    /**
     * The first entry ever logs enter_feed_first once, guarded by a persisted flag; every entry
     * logs enter_feed.
     */
    private fun checkEvent() {
        if (!GameStorage.getInstance().settings.getBoolean("event_enter_feed_first", false)) {
            LorroLix.analysisSevice?.logEvent("enter_feed_first")
            GameStorage.getInstance().setBoolean("event_enter_feed_first", true, true)
        }
        LorroLix.analysisSevice?.logEvent("enter_feed")

    }

    private fun checkGuide() {
        GuideManager.instance().showGuide("guide_for_upgrade", stage.root, null)
    }

    /**
     * Each frame, level 15 or higher shows the finished group. Below that, it shows the time left
     * to the upgrade, converting seconds to ms (90 becomes 90000). While time remains, the upgrade
     * button hides and the timer pauses if the pet is hungry or dirty; at zero, the condition
     * hides and the upgrade button appears, with its guide shown on the first frame it appears.
     */
    override fun afterRender(delta: Float) {
        super.afterRender(delta)

        if (this.pet != null && this.pet!!.petInfo != null) {
            if (pet!!.petInfo.level >= 15) {
                ui.finishedGroup.isVisible = true
                ui.unfinishedGroup.isVisible = false
            } else {
                ui.finishedGroup.isVisible = false
                ui.unfinishedGroup.isVisible = true

                val timeDiff = PetDataHelper.getUpgradeDifferSeconds(pet!!.petInfo) * 1000L
                val timeStr = TimeUtil.formatDuration(timeDiff)
                ui.timeLabel.setText(timeStr)

                if (timeDiff > 0) {
                    ui.conditionGroup.isVisible = true
                    ui.upgrade.isVisible = false
                    setTimerPaused(pet!!.isHungry || pet!!.isDirty)
                } else {
                    ui.conditionGroup.isVisible = false
                    if (!ui.upgrade.isVisible) {
                        ui.upgrade.isVisible = true
                        checkGuide()
                    }
                }
            }

            checkDirtyAndHungry()
            hungry = pet!!.isHungry
            dirty = pet!!.isDirty

        }

    }

    /**
     * Splits the value via splitEvenly into 20 parts when it is above 50 and 10 otherwise,
     * spawning one smile per part within 100 of petGroup's center. Each icon waits 1 s plus 0.1 s
     * per index, pops in for 0.2 s, then flies to the happy icon over 0.5 s and adds its part on
     * arrival. Touch stays disabled meanwhile: with 10 parts the last lands at 1.0+0.9+0.2+0.5 =
     * 2.6 s.
     */
    private fun showAddHappyValue(happyValue: Int, callback: Runnable?) {
        if (happyValue > 0) {
            setCanTouch(false)
            val fromVector = ui.petGroup.localToStageCoordinates(Vector2(ui.petGroup.width / 2, (ui.petGroup.height / 2)))
            val toVector = ui.happyIcon.localToStageCoordinates(Vector2(ui.happyIcon.width / 2, ui.happyIcon.height / 2))
            val splited = CommonUtils.splitEvenly(happyValue, if (happyValue > 50) 20 else 10)
            for (i in splited.indices) {
                val actor = GameApp.get().assets.getImage("pet/smile")
                actor.setSize(100f, 100f)
                actor.setOrigin(Align.center)
                actor.setPosition(fromVector.x + MathUtils.random(-100, 100), fromVector.y + MathUtils.random(-100, 100))
                actor.setVisible(false)
                actor.color.a = 0f
                actor.setScale(0f)
                stage.addActor(actor)
                actor.addAction(sequence(delay(1.0f + i * 0.1f),
                        Actions.visible(true),
                        parallel(alpha(1f, 0.2f, Interpolation.pow2Out), Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow2Out)),
                        parallel(Actions.scaleTo(0.5f, 0.5f, 0.5f, Interpolation.pow2), moveToAligned(toVector.x, toVector.y, Align.center, 0.5f)),
                        Actions.run(Runnable {
                            PetDataHelper.getInstance().incrHappyValue(splited.get(i))
                            ui.happyValueLabel.setText(PetDataHelper.getInstance().happyValue)
                            // Only the last part finishes the animation: it updates the level
                            // label, submits pending records, re-enables touch and runs the
                            // callback.
                            if (i == splited.size - 1) {
                                ui.happyValueLabel.setText(PetDataHelper.getInstance().happyValue)
                                ui.levelLabel.setText(pet!!.petInfo.level)
                                checkSubmit()
                                setCanTouch(true)
                                if (callback != null) {
                                    callback.run()
                                }
                            }
                        }),
                        Actions.removeActor()
                ))

            }
        } else {
            // A zero or negative value skips the animation and runs only the callback.
            callback?.run()
        }
    }

    /**
     * Reads type and petType only when their keys are present; a present petType key with no
     * usable string falls back to "petA".
     */
    override fun setContextMapInternal(contextMap: Map<String, Any?>) {
        if (contextMap.containsKey("type")) {
            type = VUtil.getIntValue(contextMap, key_type, 0)
        }
        if (contextMap.containsKey("petType")) {
            petType = PetType.getPetType(VUtil.getStringValue(contextMap, key_petType, "petA")) as PetType?
        }

    }

    /**
     * Context map keys this screen reads in setContextMapInternal.
     */
    companion object {
        /** 类型  */
        const val key_type = "type"

        /** 宠物类型  */
        const val key_petType = "petType"
    }
}
