/*
 * Flies a collectable's actor from its screen position to its board position with the
 * AnimalEleFlyTop action, using a fixed 0.9 duration, then plays its sound. The action receives
 * onCollect under the r.runnable key.
 */
package animation

import app.board.CollectMover
import app.board.Collectable
import app.debug.SoundPlayer
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.l_2

class AnimalFlyTopEffect : CollectMover() {

	override fun collect(collectable: Collectable) {
		// An index of zero or below creates no actor and plays no sound.
		if (collectable.index <= 0) return
		val sp = collectable.screenPosition ?: Vector2()
		val ep = collectable.boardPosition ?: Vector2()

		val actor = collectable.createActor()
		actor.setPosition(sp.x, sp.y, Align.center)
		stage.addActor(actor)

		val params = hashMapOf<String, Any>()
		params["pmt.x"] = ep.x - actor.width / 2f
		params["pmt.y"] = ep.y - actor.height / 2f
		params["pmt.duration"] = 0.9f
		params["r.runnable"] = collectable.onCollect

		l_2.f(actor, "action_element/AnimalEleFlyTop", params)
		collectable.soundKey?.let {
			SoundPlayer.play(it)
		}
	}

	override fun getDistanceFactor(sp: Vector2, ep: Vector2): Float {
		throw NullPointerException()
	}
}
