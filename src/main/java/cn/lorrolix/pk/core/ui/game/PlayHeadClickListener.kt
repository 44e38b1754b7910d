/*
 * Handles a click on a head dialogue. It passes the background and icon images to l_2.d with
 * "action_common/ActorClicked", then looks up the runnable mapped to the dialogue's current state.
 * If a runnable exists, it plays the button click sound and runs it.
 */
package cn.lorrolix.pk.core.ui.game

import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import kotlin.jvm.internal.l_2
import app.debug.SoundPlayer

class PlayHeadClickListener(val dialogue: PlayHeadImageDialogue) : ClickListener() {

    override fun clicked(event: InputEvent, x: Float, y: Float) {
        var owner = dialogue
        l_2.d(owner.ui.bgImage as Image, "action_common/ActorClicked")
        l_2.d(owner.ui.iconImage as Image, "action_common/ActorClicked")
        var state = owner.state
        if (state != null) {
            var callback = owner.stateActions[state] as Runnable?
            if (callback != null) {
                SoundPlayer.play("common/sound.button.click")
                callback.run()
            }
        }
    }
}
