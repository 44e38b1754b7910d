/*
 * Reacts to a Spine animation's "use" event by switching the owner's skin to the code of an
 * element type from the list. Only eleA to eleD change the skin.
 */
package app.element.view

import com.esotericsoftware.spine.Event
import cn.lorrolix.match3.core.enums.ElementType

class ElementUseListener(val owner:PinwheelActor, val elements: ArrayList<ElementType> ) : com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
    override fun event(trackEntry: com.esotericsoftware.spine.AnimationState.TrackEntry, spineEvent: Event) {
        if(spineEvent.getData().getName() == "use"){
            // Every matching type sets the skin in turn, so when the list holds several, the last
            // matching one is what stays.
            for(type in elements){
                if(type==ElementType.eleA || type==ElementType.eleB || type==ElementType.eleC || type==ElementType.eleD){
                    owner.animation.setSkin(type.code)
                }
            }
        }
    }
}
