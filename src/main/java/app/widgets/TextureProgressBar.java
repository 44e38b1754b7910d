/*
 * A BaseProgressBar that draws a background region stretched over the actor and a fill region
 * cropped to the current progress, so the fill texture is revealed rather than squeezed. It starts
 * horizontal with white tints. Each draw multiplies the tint alpha by the actor's alpha and
 * parentAlpha.
 */
package app.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;

public class TextureProgressBar extends BaseProgressBar{

    public final TextureRegion backgroundRegion;

    public final TextureRegion fillRegion;

    public TextureProgressBar(float value, TextureRegion backgroundRegion, TextureRegion fillRegion) {
        super();
        this.value = value;
        this.backgroundColor = this.fillColor = Color.WHITE;
        this.progressType = ProgressType.horizontal;
        this.backgroundRegion = backgroundRegion;
        this.fillRegion = fillRegion;
    }

    @Override
    public void drawBackground(Batch batch, float parentAlpha) {
        if (this.backgroundRegion != null) {
            Color c = this.backgroundColor;
            batch.setColor(c.r, c.g, c.b, c.a * getColor().a * parentAlpha);
            float x = this.getX(), y = this.getY(), w = this.getWidth(),h = this.getHeight();
            batch.draw(this.backgroundRegion, x, y, w, h);
        }
    }

    @Override
    public void drawHorizontalFill(Batch batch, float parentAlpha) {
        if (this.fillRegion != null) {
            Color c = this.fillColor;
            batch.setColor(c.r, c.g, c.b, c.a * this.getColor().a * parentAlpha);

            Texture texture = this.fillRegion.getTexture();

            float x = this.getX(), y = this.getY(), destW = this.getWidth() * this.getProgress(),h = this.getHeight();
            // The source width is cut to the same fraction as the destination. A 100-pixel-wide
            // region at progress 0.4 draws its left 40 pixels into 40 percent of the bar's width,
            // and the int cast truncates any fraction.
            int srcX = this.fillRegion.getRegionX(),srcY = this.fillRegion.getRegionY(),srcW = (int) (this.fillRegion.getRegionWidth() * this.getProgress()),srcH = this.fillRegion.getRegionHeight();

            batch.draw(texture,x,y,destW,h,srcX,srcY,srcW,srcH,false,false);
        }
    }

    @Override
    public void drawVerticalFill(Batch batch, float parentAlpha) {
        if (this.fillRegion != null) {
            Color c = this.fillColor;
            batch.setColor(c.r, c.g, c.b, c.a * getColor().a * parentAlpha);

            Texture texture = this.fillRegion.getTexture();

            float x = this.getX(), y = this.getY(), w = this.getWidth(), destH = this.getHeight() * this.getProgress();
            // Texture rows run downward, so skipping (1 - progress) of the height keeps the bottom
            // part of the region. With height 50 and progress 0.3, srcY moves down 35 rows and 15
            // rows are drawn, growing up from the bar's bottom.
            int srcX = this.fillRegion.getRegionX(),
                srcY = this.fillRegion.getRegionY() + (int)(this.fillRegion.getRegionHeight() * (1 - this.getProgress())),
                srcW = this.fillRegion.getRegionWidth(),srcH = (int) (this.fillRegion.getRegionHeight() * this.getProgress());

            batch.draw(texture,x,y,w,destH,srcX,srcY,srcW,srcH,false,false);
        }
    }
}
