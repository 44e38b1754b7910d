package app.element.view

import app.element.SpineEvent
import cn.lorrolix.match3.core.enums.ElementType

/**
 * When "use" fires, each eleA to eleD entry is applied in list order. Other types are skipped, and
 * an empty list does nothing.
 */
class ElementUseListener(val owner:PinwheelActor, val elements: ArrayList<ElementType> ) : com.esotericsoftware.spine.a_2.c_2() {
    override fun event(trackEntry: com.esotericsoftware.spine.a_2.g_2, spineEvent: SpineEvent) {
        if(spineEvent.data.name == "use"){
            for(type in elements){
                if(type==ElementType.eleA || type==ElementType.eleB || type==ElementType.eleC || type==ElementType.eleD){
                    kotlin.jvm.internal.g_2.t(owner.animation.target, type.code)
                }
            }
        }
    }
}
