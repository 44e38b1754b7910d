/*
 * Waits score seconds on the stage, then spawns the collectable's actor at its screen position and
 * runs the SpineEleFlyTop action toward its board position. The sound plays at spawn time.
 */
package animation

import app.board.CollectMover
import app.board.Collectable
import app.debug.SoundPlayer
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.l_2

class SpineEleFlyTopEffect : CollectMover() {
	override fun collect(collectable: Collectable) {
		if (collectable.index <= 0) return
		val dt = collectable.score
		// Positions are read when the delay ends, not when collect is called.
		stage.addAction(Actions.delay(dt, Actions.run {
			val sp = collectable.screenPosition ?: Vector2()
			val ep = collectable.boardPosition ?: Vector2()

			val actor = collectable.createActor()
			stage.addActor(actor)
			actor.setPosition(sp.x, sp.y, Align.center)

			val factor = getDistanceFactor(sp, ep)
			// The delay and first step each get half the flight time: factor 0.8 gives 0.4.
			val dc = factor / 2f
			val params = hashMapOf<String, Any>()
			params["d.duration"] = dc
			params["st.duration"] = dc
			params["pmt.x"] = ep.x - actor.width / 2f
			params["pmt.y"] = ep.y - actor.height / 2f
			params["pmt.duration"] = factor
			params["r.runnable"] = collectable.onCollect

			l_2.f(actor, "action_element/SpineEleFlyTop", params)

			collectable.soundKey?.let {
				SoundPlayer.play(it)
			}
		}))
	}
}
