/*
 * Dialog for shortening a pet's upgrade wait. initUI stores the price and time labels and the four
 * option groups in the views holder, fills in the prices, starts the coin bar animation and labels
 * each option's time cut. act redraws the countdown every frame. The first option is earned by a
 * video ad and the other three are paid through buySpeedUp, which either flies a coin to the
 * option or slides the dialog out and opens BuyCoinDialog.
 */
package z2

import app.debug.ActorFactory
import app.debug.ActorLayout
import app.debug.SoundPlayer
import app.debug.TimeUtil
import app.debug.UiLoader
import cn.lorrolix.match3.core.utils.DispatchRunnable
import cn.lorrolix.petsystem.entities.PetInfoBean
import cn.lorrolix.petsystem.enums.SpeedType
import cn.lorrolix.petsystem.utils.PetDataHelper
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import app.callback.ErrorCallbackRunnable
import app.dialog.BuyCoinDialog
import app.dialog.ShopDialogBase
import app.core.AdManager
import app.core.GameStorage
import hud.HeaderView
import app.pet.dialog.ReduceUpgradeTimeRunnable
import app.pet.dialog.ReduceUpgradeTimeThenHideRunnable

class SpeedPetDialog(closable: Boolean) : ShopDialogBase(closable) {
    /**
     * Must be assigned before initUI runs, because reading it earlier throws
     * UninitializedPropertyAccessException. initUI stores the found actors here, and the click
     * listeners read them back.
     */
    lateinit var views: HeaderView
    /**
     * When this is null, updateView and act leave the countdown label as it is. When it is set,
     * refresh overwrites its fields in place rather than replacing the object.
     */
    @JvmField
    var petInfo: PetInfoBean? = null

    override fun bindUI() {
        UiLoader.loadUi(this, "ui/dialog/speed_pet_dialog.xml")
    }

    override fun initUI() {
        val views = this.views
        val priceLabbel1 = findActor("priceLabbel1") as Label?
        val priceLabel2 = findActor("priceLabel2") as Label?
        val priceLabel3 = findActor("priceLabel3") as Label?
        val priceLabel4 = findActor("priceLabel4") as Label?
        views.priceLabel2 = priceLabel2
        views.priceLabel3 = priceLabel3
        views.priceLabel4 = priceLabel4
        views.timeLabel = findActor("timeLabel") as Label?

        val timeLabel1 = findActor("timeLabel1") as Label?
        val timeLabel2 = findActor("timeLabel2") as Label?
        val timeLabel3 = findActor("timeLabel3") as Label?
        val timeLabel4 = findActor("timeLabel4") as Label?
        views.group1 = findActor("group1") as Group?
        views.group2 = findActor("group2") as Group?
        views.group3 = findActor("group3") as Group?
        views.group4 = findActor("group4") as Group?
        val timeGroup = findActor("timeGroup") as Group?
        val img1 = findActor("img1") as Image?
        views.img2 = findActor("img2") as Image?
        views.img3 = findActor("img3") as Image?
        views.img4 = findActor("img4") as Image?
        val ibtnClose = findActor("close") as ImageButton?

        views.priceLabel2!!.setText("X" + SpeedType.plus30Min.price)
        // The !! here and in updateView, act and bindListeners throws if the layout lacks the
        // actor.
        views.priceLabel3!!.setText("X" + SpeedType.plus1Hour.price)
        views.priceLabel4!!.setText("X" + SpeedType.plus1Day.price)
        updateView()
        registerAnimation()
        registerHelpHints()
    }

    /** Re-reads the shown pet's stored state into the bean the pet screen shows, so a cut shows there at once. */
    fun refresh() {
        // Returns without change when no pet is set or when the helper has no stored bean for the
        // pet's type.
        val info = petInfo ?: return
        val stored = PetDataHelper.getInstance().getPetInfoBean(info.petType) ?: return
        info.level = stored.level
        info.lastFeedTime = stored.lastFeedTime
        info.lastWashTime = stored.lastWashTime
        info.willHungryTime = stored.willHungryTime
        info.willDirtyTime = stored.willDirtyTime
        info.upgradeTime = stored.upgradeTime
        info.upgradeDifferSeconds = stored.upgradeDifferSeconds
    }

    fun updateView() {
        refresh()
        val info = petInfo
        if (info != null) {
            // getUpgradeDifferSeconds yields seconds and formatDuration takes milliseconds, so for
            // example 90 s becomes 90000.
            views.timeLabel!!.setText(TimeUtil.formatDuration(PetDataHelper.getUpgradeDifferSeconds(info) * 1000L))
        }
    }

    /** Adds the coin bar and slides it in. */
    fun registerAnimation() {
        addCoinsHelper()
        addLines()
        slideIn()
    }

    /** Labels each option with the time it takes off. */
    fun registerHelpHints() {
        // Index i maps to the label timeLabel(i+1), so plus15Min goes to timeLabel1 and plus1Day
        // to timeLabel4. The cast throws if any of the four labels is missing.
        val types = arrayOf(SpeedType.plus15Min, SpeedType.plus30Min, SpeedType.plus1Hour, SpeedType.plus1Day)
        for (i in types.indices) {
            (findActor<Actor>("timeLabel" + (i + 1)) as Label).setText("-" + PetDataHelper.getDisplayTimeString(types[i].minutes))
        }
    }

    /**
     * Runs every frame and recomputes the remaining time from the bean without calling refresh, so
     * the bean's fields change only when refresh runs.
     */
    override fun act(f: Float) {
        super.act(f)
        val petInfo = petInfo
        if (petInfo != null) {
            val str = TimeUtil.formatDuration(
                    PetDataHelper.getUpgradeDifferSeconds(petInfo) * 1000L)
            views.timeLabel!!.setText(str)
        }
    }

    override fun bindListeners() {
        // The groups are read with !!, so listeners can only be bound after initUI has filled
        // them.
        views.group1!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                kotlin.jvm.internal.l_2.d(views.group1, "action_common/ActorClicked")
                // This option takes plus15Min's minutes off through a video ad, and unlike
                // buySpeedUp it passes no price and no target image.
                AdManager.showVideoAd(ReduceUpgradeTimeThenHideRunnable(this@SpeedPetDialog, SpeedType.plus15Min.minutes), null)
            }
        })
        views.group2!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                kotlin.jvm.internal.l_2.d(views.group2, "action_common/ActorClicked")
                buySpeedUp(this@SpeedPetDialog, SpeedType.plus30Min.price, SpeedType.plus30Min.minutes,
                        views.img2)
            }
        })
        views.group3!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                kotlin.jvm.internal.l_2.d(views.group3, "action_common/ActorClicked")
                buySpeedUp(this@SpeedPetDialog, SpeedType.plus1Hour.price, SpeedType.plus1Hour.minutes,
                        views.img3)
            }
        })
        views.group4!!.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                kotlin.jvm.internal.l_2.d(views.group4, "action_common/ActorClicked")
                buySpeedUp(this@SpeedPetDialog, SpeedType.plus1Day.price, SpeedType.plus1Day.minutes,
                        views.img4)
            }
        })
    }

    companion object {
        @JvmStatic
        fun getCloseCallback(dialog: SpeedPetDialog): Runnable? {
            // Exposes the dialog's closeCallback as a plain static call for Java callers.
            return dialog.closeCallback
        }

        @JvmStatic
        fun buySpeedUp(dialog: SpeedPetDialog, price: Int, minutes: Int, addTo: Actor) {
            // The check is inclusive, so 30 coins buys an option priced 30. This method does not
            // deduct coins itself; the price is passed to ReduceUpgradeTimeRunnable.
            if (GameStorage.getInstance().getCoins() >= price) {
                // Touch is turned off before the animation starts, and this method never turns it
                // back on.
                dialog.setCanTouch(false)
                // Because this action is the first step of the coin's sequence, the reduction runs
                // on the coin's first act, before the 0.6 s flight.
                val action: RunnableAction = Actions.run(ReduceUpgradeTimeRunnable(dialog, price, minutes))
                SoundPlayer.play("common/sound.buy.success")
                // Fly a coin from the coin bar to the bought option.
                val ico_coin = ActorFactory.createActor("coin")
                val vector3 = dialog.helperCoins.getIconStagePosition()
                // vector3!! throws if the coin bar reports no icon position.
                ico_coin.setPosition(vector3!!.x, vector3.y, Align.center)
                ActorLayout.centerOrigin(ico_coin)
                dialog.stage.addActor(ico_coin)
                // Converts the centre of the target option to stage coordinates, which match the
                // coin's coordinates because the coin was added straight to the stage.
                val pos = addTo.localToStageCoordinates(Vector2(addTo.width / 2, addTo.height / 2))
                ico_coin.addAction(Actions.sequence(
                        action,
                        Actions.moveToAligned(pos.x, pos.y, Align.center, 0.6f, Interpolation.exp5),
                        Actions.removeActor()))
                // The one-second delay ends after the 0.6 s flight and the coin's removal.
                dialog.addAction(Actions.delay(1f, Actions.run(DispatchRunnable(12, dialog))))
            } else {
                SoundPlayer.play("common/sound.button.click")
                // Without enough coins, the dialog slides out and a BuyCoinDialog opens on the
                // same stage, with a close callback built from this dialog.
                dialog.slideOut()
                (BuyCoinDialog(true).build(dialog.stage) as BuyCoinDialog).setCloseCallback(ErrorCallbackRunnable(9, dialog))
            }
        }
    }
}
