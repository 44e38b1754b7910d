package app.element.view;

// Switches the dynamic element's skin to its current type when the "change" event fires.
public final class ChangeEventListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
    public final DynamicActor owner;

    public ChangeEventListener(DynamicActor owner) {
        this.owner = owner;
    }

    @Override
    public final void event(com.esotericsoftware.spine.AnimationState.TrackEntry entry, com.esotericsoftware.spine.Event event) {
        // Other event names are ignored. The type is read when the event fires, so a type that
        // changed after construction is shown.
        if (event.getData().getName().equals("change")) {
            this.owner.animation.skeleton.setSkin(((element.DynamicElement) this.owner.element).getElementType().code);
        }
    }
}
