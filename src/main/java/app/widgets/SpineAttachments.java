package app.widgets;

/** Spine helper: puts a named attachment into a slot of an actor's skeleton. */
public final class SpineAttachments {
    public static void set(SpineActor actor, String slotName, String attachmentName) {
        actor.context.setAttachment(slotName, attachmentName);
    }
}
