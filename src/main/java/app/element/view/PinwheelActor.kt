/*
 * A board element drawn as a Spine pinwheel, looping "idle" until explode plays a one-shot
 * "explode" followed by "idle" again. For element types eleA to eleD, a listener on that explode
 * entry switches the skin at the animation's "use" event.
 */
package app.element.view

import app.board.BoardElement
import app.core.GameApp
import com.esotericsoftware.spine.Event
import cn.lorrolix.match3.core.enums.ElementType

class PinwheelActor(element: BoardElement) : SpineElementActor(element) {

    override fun setupAnimation() {
        animation = GameApp.getInstance().spineFactory.create("game/elePinWheel")
        // Scale 0.2 shrinks the Spine skeleton to fit its board cell.
        animation.scale = 0.2f
        animation.setAnimation("idle",true,true)
    }

    fun explode(elementType: ElementType){
        val entry: com.esotericsoftware.spine.AnimationState.TrackEntry = animation.setAnimation("explode",false,false)

        // Queued after the explode entry, so idle resumes only once the explode animation ends.
        animation.addAnimation("idle")

        if(elementType == ElementType.eleA || elementType == ElementType.eleB || elementType == ElementType.eleC || elementType == ElementType.eleD){
            // The listener is set on this entry only, so a "use" event from a later animation does
            // not change the skin. Other element types keep the current skin.
            entry.listener = object : com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
                override fun event(trackEntry: com.esotericsoftware.spine.AnimationState.TrackEntry, spineEvent: Event) {
                    if(spineEvent.getData().getName() == "use"){
                        animation.setSkin(elementType.code)
                    }
                }
            }
        }
    }

}
