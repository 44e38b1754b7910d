/*
 * Handles taps on one booster slot of a BoosterPanel, but only while the panel's board state is
 * idle and the slot is unlocked. A tap on the selected slot clears the selection. A tap on a slot
 * with no stock opens a BoosterDialog. Any other tap selects the slot and places a single named
 * BoosterToast above it. panel.reset() runs before any new choice, so only one slot is highlighted
 * at a time. The dialog's close callback calls panel.refresh(), so counts are reread from storage
 * after it closes.
 */
package app.reward

import app.debug.SoundPlayer
import app.dialog.BoosterDialog
import app.dialog.BoosterDialogViews
import cn.lorrolix.entities.BoosterType
import cn.lorrolix.ui.commons.BoosterToast
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.InputListener
import com.badlogic.gdx.scenes.scene2d.Stage
import hud.ShopPanelView

/**
 * Both arguments must be non-null in practice: touchDown dereferences panel on every touch, and
 * item whenever the board is idle.
 */
class BoosterClickListener constructor(panel: BoosterPanel?, item: BoosterPanel.BoosterItem?) : InputListener() {
    val panel: BoosterPanel?
    val item: BoosterPanel.BoosterItem?

    override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
        // Touches while the board is not idle do nothing and fall through to the default
        // InputListener result.
        if (panel!!.levelInfo.isIdle()) {
            kotlin.jvm.internal.l_2.d(this.item, "action_booster/BoosterClicked")
            if (this.item!!.unlocked) {
                SoundPlayer.play("common/sound.button.click")
                // Tapping the slot that is already selected acts as a toggle: reset clears the
                // selection and highlight, and nothing else happens.
                if (panel.selected === this.item) {
                    panel.reset()
                    return super.touchDown(event, x, y, pointer, button)
                }
                panel.reset()
                // An empty slot opens the dialog only when its booster is not the one unlocking on
                // this level. Such a slot shows as unlimited, so it is selected instead, even at
                // count 0.
                if ((this.item.count <= 0) && !this.item.unlocksNow) {
                    SoundPlayer.play("common/sound.panel.in")
                    val type: BoosterType = this.item.type
                    val codeDialog: BoosterDialog = BoosterDialog(true)
                    codeDialog.views = BoosterDialogViews()
                    codeDialog.boosterType = type
                    val panel_value: BoosterPanel = panel
                    val build = codeDialog.build(panel_value.stage)
                    val dialog: BoosterDialog = build as BoosterDialog
                    // Refreshing on close rereads every stored count, so a count changed while the
                    // dialog was open shows on its slot.
                    val runnable: Runnable = Runnable { panel_value.refresh() }
                    dialog.setCloseCallback(runnable)
                } else {
                    panel.selected = this.item
                    val boosterView: ShopPanelView = this.item.view
                    boosterView.bgOff.setVisible(false)
                    boosterView.bgOn.setVisible(true)
                    this.item.refresh()
                    // The toast anchor is 30 units left of the slot's horizontal centre, at its
                    // top edge. For example, a slot 120 wide gives x = 30 in item space, which is
                    // then converted to stage coordinates.
                    val posX: Float = (this.item.getWidth() / 2.0f)
                    val anchorX: Float = (posX - 30.0f)
                    val height: Float = this.item.getHeight()
                    val local: Vector2 = this.item.localToStageCoordinates(Vector2(anchorX, height))
                    val locationX: Float = local.x
                    val locationY: Float = local.y
                    val stage: Stage = panel.stage
                    val root: Group = stage.root
                    val booster_toast: String = BoosterPanel.BOOSTER_TOAST
                    // Only one toast is kept: any earlier one found on the stage root by the
                    // shared name is removed first.
                    val find: BoosterToast? = root.findActor(booster_toast)
                    val parent: Group? = find?.parent
                    if ((find != null) && (parent != null)) {
                        find.remove()
                    }
                    val boosterToast: BoosterToast = BoosterToast()
                    boosterToast.setName(BoosterPanel.BOOSTER_TOAST)
                    // align 4 anchors the toast at its bottom edge
                    boosterToast.setPosition(locationX, locationY, 4)
                    stage.addActor(boosterToast)
                    // The toast starts with zero alpha, so it stays invisible until something
                    // changes its color.
                    boosterToast.setColor(Color.CLEAR)
                    kotlin.jvm.internal.l_2.d(boosterToast, "action_screen_game/BoosterToastShow")
                }
            }
        }
        return super.touchDown(event, x, y, pointer, button)
    }

    init {
        this.item = item
        this.panel = panel
    }
}
