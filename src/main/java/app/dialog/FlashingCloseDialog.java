/*
 * Pop-up dialog whose layout comes from the XML path in uiPath and whose close button appears only
 * after a delay. uiPath and widgets must be set before bindUI loads the layout and stores the
 * close button.
 */
package app.dialog;

import app.debug.UiLoader;
import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class FlashingCloseDialog extends PopDialog {
    public static final int defaultCount;
    public FlashingCloseDialogViews widgets;
    public String uiPath;

    static {
        defaultCount = 0;
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, uiPath);
        this.widgets.closeButton = (ImageButton) findActor("close");
    }

    @Override
    public final void initUI() {
        // The button stays hidden and at scale 0 for 2 seconds. It then becomes visible, grows to
        // 1.5 over 0.2 s and settles at 1.0 over another 0.2 s, so it is settled 2.4 s after
        // initUI.
        super.initUI();
        // The close button pops in after a short delay
        ((ImageButton) this.widgets.closeButton).setVisible(false);
        ((ImageButton) widgets.closeButton).addAction(Actions.sequence(
                Actions.scaleTo(0.0F, 0.0F),
                Actions.delay(2.0F),
                Actions.visible(true),
                Actions.scaleTo(1.5F, 1.5F, 0.2F),
                Actions.scaleTo(1.0F, 1.0F, 0.2F)
        ));
    }
}
