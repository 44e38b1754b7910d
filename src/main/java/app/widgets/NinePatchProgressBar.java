/*
 * A TextureProgressBar that draws its background and fill as nine-patches, so the fill stretches
 * its middle and keeps its edges instead of cropping the texture. setPadding rebuilds the patches,
 * and the constructor calls it with the four inset values. Each fill and background color is
 * multiplied by the actor's alpha and parentAlpha before its patch is drawn.
 */
package app.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NinePatchProgressBar extends TextureProgressBar {

    public NinePatch fillPatch;

    public NinePatch backgroundPatch;

    public int padLeft,padRight,padTop,padBottom;

    /**
     * scale9Padding is read as left, right, top, bottom and must hold at least four entries.
     */
    public NinePatchProgressBar(float value, TextureRegion backgroundRegion, TextureRegion fillRegion, int[] scale9Padding){
        super(value,backgroundRegion,fillRegion);
        setPadding(scale9Padding[0],scale9Padding[1],scale9Padding[2],scale9Padding[3]);
    }

    @Override
    public final void drawBackground(Batch batch, float parentAlpha) {
        if (backgroundPatch != null) {
            Color c = this.backgroundColor;
            batch.setColor(c.r, c.g, c.b, c.a * getColor().a * parentAlpha);
            backgroundPatch.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
        }
    }

    @Override
    public final void drawHorizontalFill(Batch batch, float parentAlpha) {
        if (fillPatch != null) {
            Color c = this.fillColor;
            batch.setColor(c.r, c.g, c.b, c.a * getColor().a * parentAlpha);

            float leftWidth = 0;
            float rightWidth = 0;
            float width = getWidth() - leftWidth;
            float height = getHeight() - rightWidth;
            float positionWidth = getProgress() * width;
            // Clamps the width to the sum of the side insets so the patch never gets narrower than
            // its fixed edges. For width 200, progress 0.05 and insets 12 + 12, the fill would be
            // 10 wide and is raised to 24.
            if (positionWidth < padLeft + padRight) {
                positionWidth = padLeft + padRight;
            }
            fillPatch.draw(batch, getX() + leftWidth / 2, getY() + rightWidth / 2, positionWidth, height);
        }
    }

    @Override
    public final void drawVerticalFill(Batch batch, float parentAlpha) {
        if (fillPatch != null) {
            Color c = this.fillColor;
            batch.setColor(c.r, c.g, c.b, c.a * getColor().a * parentAlpha);

            float topHeight = 0;
            float bottomHeight = 0;
            float width = getWidth() - topHeight;
            float height = getHeight() - bottomHeight;
            height *= getProgress();
            // Same clamp on the vertical axis with the top and bottom insets; the fill grows up
            // from the bar's bottom.
            if (height < padTop + padBottom) {
                height = padTop + padBottom;
            }
            fillPatch.draw(batch, getX() + topHeight / 2, getY() + bottomHeight / 2, width, height);
        }
    }


    public final void setPadding(int left, int right, int top, int bottom){
        this.padLeft = left;
        this.padRight = right;
        this.padTop = top;
        this.padBottom = bottom;
        fillPatch = new NinePatch(fillRegion,padLeft,padRight,padTop,padBottom);
        // The background patch is built only when a background region exists; otherwise
        // drawBackground draws nothing.
        if (backgroundRegion != null){
            backgroundPatch = new NinePatch(backgroundRegion,padLeft,padRight,padTop,padBottom);
        }
    }
}
