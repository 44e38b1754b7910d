/*
 * An actor that stands for an empty cell. When it is not hidden, it draws its texture as a
 * 76-pixel square, tinted by its own colour with the alpha scaled by the parent's alpha.
 * isBlankCode recognises both blank element codes.
 */
package app.board;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class BlankTile extends Actor {

    public boolean flipped;
    public boolean selected;
    public TextureRegion texture;
    public boolean hidden;
    public boolean dirty;
    public boolean flashing;
    public boolean pending;
    public boolean highlighted;
    public boolean locked;
    public boolean marked;

    public static final String blankImageName = ElementType.blank.imageName;

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (!this.hidden) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            // The size is fixed at the 76-pixel cell pitch, so the actor's own width and height
            // play no part in drawing.
            batch.draw(texture, getX(), getY(), 76, 76);
        }
    }

    /**
     * Both the plain blank code and the droppable blank code count as blank.
     */
    public static boolean isBlankCode(String code) {
        return ElementType.blank.code.equals(code) || ElementType.dropableBlank.code.equals(code);
    }
}
