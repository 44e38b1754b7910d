/*
 * Shows a row of booster slots and tracks which one is selected, serving as the board's CoverView.
 * Each BoosterItem reads its count from GameStorage settings under its type code. From that count,
 * the pass level and the current level, it derives its locked, unlimited, add or number display.
 * setRegionName uses up one booster and writes the new count back, getRegionName reports the
 * selected type code, and reset clears the selection, the highlights and the shared toast.
 * levelInfo must be set before any BoosterItem is constructed, because its init reads it.
 */
package app.reward

import app.board.CoverView
import app.board.BoardState
import app.core.GameStorage
import app.debug.UiLoader
import app.core.GameApp
import cn.lorrolix.entities.BoosterType
import cn.lorrolix.ui.commons.BoosterToast
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import hud.ShopPanelView

class BoosterPanel : Group(), CoverView {

    /**
     * setRegionName looks items up by name here; refresh reads each stored count under the map key
     * but writes it back under the item's type code.
     */
    lateinit var items: HashMap<String, BoosterItem>
    lateinit var levelInfo: BoardState
    /**
     * The highlighted item, or null when none; it is set by BoosterClickListener and cleared by
     * reset.
     */
    var selected: BoosterPanel.BoosterItem? = null

    /**
     * Resets the selection, then decrements the stored count of the named booster. For example,
     * count 3 stores 2, and count 0 stores 0. Locked items and items unlocking on this level are
     * left untouched. The name must be present in items, or the !! throws.
     */
    override fun setRegionName(boosterName: String?) {
        reset()
        val item: BoosterPanel.BoosterItem? = items.get(boosterName) as BoosterPanel.BoosterItem?
        if (!item!!.unlocksNow) {
            var code: Int = item.count - 1
            if (item.unlocked) {
                if (code < 0) {
                    code = 0
                }
                GameStorage.getInstance().settings
                    .putInt(item.type.code, Math.max(0, code), true)
                item.refresh()
            }
        }
    }

    override fun getRegionName(): String? {
        val selected: BoosterPanel.BoosterItem? = selected
        return if ((selected != null)) selected.type.code else null
    }

    /**
     * Rewrites each unlocked item's stored count clamped to at least zero (a stored -2 becomes 0),
     * then redraws the item. Locked items are neither written nor redrawn.
     */
    override fun refresh() {
        for (key: String in items.keys) {
            val item: BoosterPanel.BoosterItem? = items.get(key) as BoosterPanel.BoosterItem?
            val itemCount: Int =
                GameStorage.getInstance().settings.getInt(0, key)
            if (item!!.unlocked) {
                GameStorage.getInstance().settings
                    .putInt(item.type.code, Math.max(0, itemCount), true)
                item.refresh()
            }
        }
    }

    /**
     * The panel must be on a stage, since getStage() is dereferenced. An attached toast only has
     * its actions cleared here; it is not removed.
     */
    override fun reset() {
        selected = null
        for (key: String in items.keys) {
            val boosterView: ShopPanelView = items.get(key)!!.view
            boosterView.bgOff.setVisible(true)
            boosterView.bgOn.setVisible(false)
        }
        val find: BoosterToast? = getStage().getRoot().findActor(BOOSTER_TOAST)
        val parent: Group? = find?.getParent()
        if ((find != null) && (parent != null)) {
            find.clearActions()
            kotlin.jvm.internal.l_2.d(find, "action_screen_game/BoosterToastHide")
        }
    }

    /**
     * An inner class, so its init can read the outer levelInfo.
     */
    inner class BoosterItem(type: BoosterType) : Group() {
        val type: BoosterType
        var count = 0
        val view: ShopPanelView = ShopPanelView()
        var unlocked = false
        /**
         * True when the current level is exactly the booster's unlock level. Such a booster is
         * shown as unlimited and is never decremented by setRegionName.
         */
        val unlocksNow: Boolean

        fun refresh() {
            val i: Int = GameStorage.getInstance().settings.getInt(0, type.code)
            count = i
            val unlockedLevel: Int = type.unlockedLevel
            // The booster is unlocked once the next level to play reaches its unlock level. For
            // example, pass level 4 unlocks a booster whose unlockedLevel is 5.
            unlocked = ((GameStorage.getInstance().getPassLevel() + 1) >= unlockedLevel)
            val boosterView: ShopPanelView = view
            boosterView.numLabel.setText("" + count)
            if (unlocked) {
                boosterView.openGroup.setVisible(true)
                boosterView.boosterLocked.setVisible(false)
                if (unlocksNow) {
                    boosterView.unlimited.setVisible(true)
                    boosterView.numGroup.setVisible(false)
                    boosterView.boosterAdd.setVisible(false)
                } else {
                    boosterView.unlimited.setVisible(false)
                    // A count of zero or below shows the add icon instead of the number.
                    if (count <= 0) {
                        boosterView.boosterAdd.setVisible(true)
                        boosterView.numGroup.setVisible(false)
                    } else {
                        boosterView.boosterAdd.setVisible(false)
                        boosterView.numGroup.setVisible(true)
                    }
                }
            } else {
                boosterView.openGroup.setVisible(false)
                boosterView.boosterLocked.setVisible(true)
            }
        }

        init {
            this.type = type
            unlocksNow = levelInfo.levelId == type.unlockedLevel
            // The boosterItem layout supplies every actor looked up below; a name it lacks leaves
            // that view field null.
            UiLoader.load(this, "boosterItem")
            var actor: Actor? = findActor("numLabel")
            view.numLabel = actor as Label?
            actor = findActor("numGroup")
            view.numGroup = actor as Group?
            actor = findActor("openGroup")
            view.openGroup = actor as Group?
            actor = findActor("bgOff")
            view.bgOff = actor as Image?
            actor = findActor("bgOn")
            view.bgOn = actor as Image?
            actor = findActor("boosterAdd")
            view.boosterAdd = actor as Image?
            actor = findActor("unlimited")
            view.unlimited = actor as Image?
            actor = findActor("boosterImg")
            view.boosterImg = actor as ImageButton?
            actor = findActor("boosterLocked")
            view.boosterLocked = actor as ImageButton?
            val style: ImageButton.ImageButtonStyle = view.boosterImg.getStyle()
            val appInstance = GameApp.getInstance()
            style.imageUp = appInstance.resources.getDrawable(type.image)
            refresh()
            // The actor is named by its type code.
            setName(type.code)
        }
    }

    companion object {
        const val BOOSTER_TOAST = "__BOOSTER_TOAST"
    }
}
