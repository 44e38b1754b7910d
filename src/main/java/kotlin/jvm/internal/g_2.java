package kotlin.jvm.internal;

import app.widgets.SpineActor;

/** Spine helper: puts a named attachment into a slot of an actor's skeleton. */
public final class g_2 {
    public static void s(SpineActor actor, String slotName, String attachmentName) {
        actor.context.setAttachment(slotName, attachmentName);
    }
}
