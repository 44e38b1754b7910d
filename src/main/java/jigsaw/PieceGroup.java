/*
 * Represents one puzzle piece as a group that carries its definition, grid position, lock state
 * and images. A separate core group and shadow group follow its position and scale. flash plays a
 * timed highlight, setLocked swaps the lock image with the core, and the inner TextureActor draws
 * a texture at the piece's core size.
 */
package jigsaw;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class PieceGroup extends Group {
    public int index;
    public GridPoint2 gridPosition;
    public boolean locked;
    /**
     * Core and shadow may be null; when set, they copy this group's position and scale through the
     * two overrides below.
     */
    public CoreGroup core;
    public ShadowGroup shadow;
    public PieceDefine pieceInfo;
    public Pixmap pixmap;
    public TextureRegion region;
    public Image flashImage;
    public Image lockImage;
    public Image pieceImage;
    public TextureActor progress;
    public boolean initialized;

    /**
     * scene2d calls this after the group moves; it passes the same x and y to core and shadow.
     */
    @Override
    public final void positionChanged() {
        if (this.core != null) {
            this.core.setPosition(this.getX(), this.getY());
        }

        if (this.shadow != null) {
            this.shadow.setPosition(this.getX(), this.getY());
        }

    }

    @Override
    public final void scaleChanged() {
        if (this.core != null) {
            this.core.setScale(this.getScaleX(), this.getScaleY());
        }

        if (this.shadow != null) {
            this.shadow.setScale(this.getScaleX(), this.getScaleY());
        }

    }

    /**
     * Resets the flash alpha to 0, then waits delay, shows the image, fades in over 0.1 s, holds
     * for duration, fades out over 0.1 s and hides. With delay 0.5 and duration 1 the image is
     * hidden again 1.7 s after the call. flashImage must be set.
     */
    public final void flash(float delay, float duration) {
        this.flashImage.getColor().a = 0.0F;
        this.flashImage.addAction(Actions.sequence(Actions.delay(delay), Actions.visible(true), Actions.alpha(1.0F, 0.1F), Actions.delay(duration), Actions.alpha(0.0F, 0.1F), Actions.visible(false)));
    }

    /**
     * Locked shows lockImage and hides core, and unlocked does the reverse. A null core is
     * skipped, but lockImage must be set.
     */
    public final void setLocked(boolean locked) {
        CoreGroup coreGroup;
        if (locked) {
            this.lockImage.setVisible(true);
            coreGroup = this.core;
            if (coreGroup != null) {
                coreGroup.setVisible(false);
            }
        } else {
            this.lockImage.setVisible(false);
            coreGroup = this.core;
            if (coreGroup != null) {
                coreGroup.setVisible(true);
            }
        }

    }

    /**
     * Draws texture at the actor's own position, stretched to pieceInfo.coreSize rather than to
     * the actor's size. Nothing is drawn while texture is null.
     */
    public final class TextureActor extends Actor {
        public Texture texture;
        public final PieceGroup pieceGroup = PieceGroup.this;

        @Override
        public final void draw(Batch batch, float parentAlpha) {
            Color color = this.getColor();
            // The batch tint is this actor's color with alpha multiplied by the parent's, for
            // example 0.5 × 0.8 = 0.4.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            if (this.texture != null) {
                float x = this.getX();
                float y = this.getY();
                // pieceInfo of the enclosing piece must be set before drawing.
                Vector2 coreSize = PieceGroup.this.pieceInfo.coreSize;
                batch.draw(this.texture, x, y, coreSize.x, coreSize.y);
            }

        }
    }
}
