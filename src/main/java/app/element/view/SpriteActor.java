/*
 * Draws the element's inherited texture at the element's position, origin, scale and rotation with
 * a fixed 76 by 82 size, drawing nothing while the texture is null.
 */
package app.element.view;

public final class SpriteActor extends app.element.view.BaseElementView {
    public SpriteActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (this.texture != null) {
            batch.draw(this.texture, this.element.getX(), this.element.getY(), this.element.getOriginX(), this.element.getOriginY(), 76.0f, 82.0f, this.element.getScaleX(), this.element.getScaleY(), this.element.getRotation());
        }
    }
}
