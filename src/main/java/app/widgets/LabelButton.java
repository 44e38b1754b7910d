/*
 * Builds a touchable button from a background Image and a centered label, and the image defines
 * the button's size. Every size change resizes the image first, then fits the label inside the
 * padding and shrinks its font if its preferred width is too wide. A PressFeedbackListener darkens
 * the image and label while pressed and keeps their colors in the saved fields until release.
 */
package app.widgets;

import app.hud.items.MultiClickListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

public class LabelButton extends Group implements Disableable {
    
    public final Image image;
    public final Label label;
    public boolean disabled;
    public boolean checked;
    public float padLeft, padRight, padTop, padBottom;
    /**
     * Scratch copies that PressFeedbackListener writes on touch down and restores on touch up;
     * they hold meaning only while a press is in progress.
     */
    public final Color savedColor = new Color();
    public final Color savedLabelColor = new Color();

    public LabelButton(BaseDrawable background, FntLabel label) {
        setTouchable(Touchable.enabled);

        addListener(new MultiClickListener(this, 1));

        image = new Image(background);
        this.label = label;
        label.setAlignment(Align.center);

        addActor(image);
        addActor(label);
        addListener(new PressFeedbackListener(this, background));
    }

    /**
     * Width and height are read from the background image, which the setters below keep in step
     * with the group's own size.
     */
    @Override
    public final float getHeight() {
        return image.getHeight();
    }

    @Override
    public final float getWidth() {
        return image.getWidth();
    }

    @Override
    public final boolean isDisabled() {
        return disabled;
    }

    /**
     * Routes through setSize so the image and label are laid out again, which assigning the size
     * fields directly would skip.
     */
    @Override
    public final void setBounds(float x, float y, float width, float height) {
        setSize(width, height);
        setPosition(x, y);
    }

    @Override
    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public final void setHeight(float h) {
        super.setHeight(h);
        image.setHeight(h);
        if (label != null) {
            layoutLabel();
            shrinkLabelToFit();
        }
    }

    @Override
    public final void setSize(float w, float h) {
        super.setSize(w, h);
        image.setSize(w, h);
        if (label != null) {
            layoutLabel();
            shrinkLabelToFit();
        }
    }

    public final void setText(String text) {
        label.setText(text);
    }

    @Override
    public final void setWidth(float w) {
        super.setWidth(w);
        image.setWidth(w);
        if (label != null) {
            layoutLabel();
            shrinkLabelToFit();
        }
    }

    /**
     * Only ever shrinks: it multiplies the current font scale, so widening the button later does
     * not restore it. Example: image 120 wide and preferred width 150 give a scale of (120 - 20) /
     * 150 ≈ 0.67 on both axes.
     */
    public final void shrinkLabelToFit () {
        Label label = this.label;
        float labelWidth = label.getPrefWidth();
        Actor image = this.image;
        if (labelWidth > image.getWidth() - 20f) {
            float scale = (image.getWidth()  - 20f) / labelWidth;
            label.setFontScaleX(label.getFontScaleX() * scale);
            label.setFontScaleY(label.getFontScaleY() * scale);
        }
    }

    /**
     * The label fills the image minus padding, with y measured up from the bottom; a 200×80 image
     * with pads 10, 10, 5, 5 puts a 180×70 label at (10, 5).
     */
    public final void layoutLabel () {
        Actor image = this.image;
        float width = image.getWidth() - padLeft - padRight;
        float height = image.getHeight() - padTop - padBottom;

        Actor label = this.label;
        label.setSize(width, height);
        label.setPosition(padLeft, padBottom);
    }

    /**
     * Lays the label out again at once; the font scale is left as it is.
     */
    public final void setPadding (float padLeft, float padRight, float padTop, float padBottom) {
        this.padLeft = padLeft;
        this.padRight = padRight;
        this.padTop = padTop;
        this.padBottom = padBottom;
        layoutLabel();
    }
}
