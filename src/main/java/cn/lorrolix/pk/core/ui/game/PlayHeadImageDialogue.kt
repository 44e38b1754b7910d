/*
 * Builds its children from the "playHeadImageDialogue" layout, picks the bg and icon actors out of
 * it, and handles clicks through PlayHeadClickListener. setState records the booster and swaps the
 * icon for the drawable path registered in stateIcons.
 */
package cn.lorrolix.pk.core.ui.game

import app.core.GameApp
import app.debug.UiLoader
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image

/**
 * Bubble over a PK head showing the icon of the booster the player just used.
 */
class PlayHeadImageDialogue : Group() {

    enum class State {
        boosterFreeze,
        boosterBlackWhite,
        boosterRefresh,
        boosterMagicWand,
        boosterEnergy,
    }

    class Ui {
        var bgImage: Image? = null
        var iconImage: Image? = null
    }

    val ui = Ui()
    private var current: State? = null
    val state: State?
        get() = current
    val stateIcons = HashMap<State, String>()
    val stateActions = HashMap<State, Runnable>()

    init {
        UiLoader.load(this, "playHeadImageDialogue")
        ui.bgImage = findActor("bg")
        ui.iconImage = findActor("icon")
        addListener(PlayHeadClickListener(this))
    }

    fun setState(state: State?) {
        current = state
        // A null state, or one with no entry in stateIcons, leaves the old icon showing even
        // though current has already changed.
        val path = stateIcons[state ?: return] ?: return
        ui.iconImage?.drawable = GameApp.getInstance().assets.findDrawable(path)
    }
}
