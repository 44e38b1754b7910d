/*
 * Gives a LabelButton press feedback. On touch down it either swaps in a pressed drawable or,
 * because the constructor leaves that drawable null, copies the image and label colors into the
 * button's saved fields and darkens both by multiplying with LIGHT_GRAY. Touch up reverses
 * whichever branch ran.
 */
package app.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class PressFeedbackListener extends InputListener {

    public final LabelButton button;

    public final Drawable pressedDrawable;

    public final Drawable normalDrawable;

    public PressFeedbackListener(LabelButton labelButton, BaseDrawable background) {
        this.button = labelButton;
        this.pressedDrawable = null;
        this.normalDrawable = background;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (this.pressedDrawable != null) {
            // 替换为预制的按下态背景
            this.button.image.setDrawable(this.pressedDrawable);
        } else {
            // 保存原始颜色并应用按下效果
            this.button.savedColor.set(this.button.image.getColor());
            this.button.savedLabelColor.set(this.button.label.getColor());
            // mul changes the actor's own Color in place; white becomes about 0.75 gray per
            // channel, which touch up undoes by copying the saved values back.
            this.button.image.getColor().mul(Color.LIGHT_GRAY);
            this.button.label.getColor().mul(Color.LIGHT_GRAY);
        }
        // Returning true claims the touch so this listener receives the matching touchUp.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (this.pressedDrawable != null) {
            // 恢复原始背景
            this.button.image.setDrawable(this.normalDrawable);
        } else {
            // 恢复原始颜色
            this.button.image.setColor(this.button.savedColor);
            this.button.label.getColor().set(this.button.savedLabelColor);
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
