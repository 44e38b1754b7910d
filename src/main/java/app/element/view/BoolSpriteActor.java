/*
 * Draws a lantern element as one of two texture regions, picked by its lit flag, at the element's
 * position, origin, scale and rotation.
 */
package app.element.view;

public final class BoolSpriteActor extends app.element.view.BaseElementView {
    public element.LanternElement lantern;
    public com.badlogic.gdx.graphics.g2d.TextureRegion offRegion;
    public com.badlogic.gdx.graphics.g2d.TextureRegion onRegion;

    public BoolSpriteActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        this.texture = this.lantern.lit ? this.onRegion : this.offRegion;
        if (this.texture != null) {
            // The size is a fixed 76 by 82, not the element's own width and height.
            batch.draw(this.texture, this.element.getX(), this.element.getY(), this.element.getOriginX(), this.element.getOriginY(), 76.0f, 82.0f, this.element.getScaleX(), this.element.getScaleY(), this.element.getRotation());
        }
    }
}
