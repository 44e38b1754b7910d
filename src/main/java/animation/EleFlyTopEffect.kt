/*
 * Spawns a collectable's actor at its screen position and runs the EleFlyTop action toward its
 * board position. The move-by distance and two durations come from score, and the remaining
 * durations come from the inherited getDistanceFactor.
 */
package animation

import app.board.CollectMover
import app.board.Collectable
import app.debug.SoundPlayer
import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.utils.Align
import kotlin.jvm.internal.l_2
import kotlin.math.sqrt

class EleFlyTopEffect : CollectMover() {
	override fun collect(collectable: Collectable) {
		if (collectable.index <= 0) return
		val sp = collectable.screenPosition ?: Vector2()
		val ep = collectable.boardPosition ?: Vector2()

		val actor = collectable.createActor()
		actor.setPosition(sp.x, sp.y, Align.center)
		stage.addActor(actor)

		val factor = getDistanceFactor(sp, ep)

		// The offset grows with the square root of score and is clamped to 30..80: score 0.25
		// gives 60, and score 1 gives 120, clamped to 80.
		val vxct = 120.0 * sqrt(collectable.score.toDouble())
		val vxc = MathUtils.clamp(vxct.toFloat(), 30f, 80f)

		val params = hashMapOf<String, Any>()
		params["mb.x"] = 0
		params["mb.y"] = -vxc
		params["mb.duration"] = collectable.score
		params["st.duration"] = collectable.score

		params["pmt.x"] = ep.x - actor.width / 2f
		params["pmt.y"] = ep.y - actor.height / 2f
		params["pmt.duration"] = factor
		params["pmt.disY"] = 100

		params["st2.duration"] = factor
		params["r.runnable"] = collectable.onCollect

		l_2.f(actor, "action_element/EleFlyTop", params)

		collectable.soundKey?.let {
			SoundPlayer.play(it)
		}
	}
}
