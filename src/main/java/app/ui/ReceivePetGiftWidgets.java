package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Widgets of the receive-pet-gift dialog, found by name after its layout is loaded. */
public final class ReceivePetGiftWidgets {
    public Actor timeLabel;
    public Actor nextInfoGroup;
    public Actor receiveButton;
    public Actor fullInfoLabel;
}
