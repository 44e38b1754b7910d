/*
 * Draws a diamond element as one of three texture regions picked by its remaining hits, at a fixed
 * 76 by 82 size with the element's position, origin, scale and rotation.
 */
package app.element.view;

public final class TripleStateTextureActor extends app.element.view.BaseElementView {
    public com.badlogic.gdx.graphics.g2d.TextureRegion defaultRegion;
    public element.DiamondElement diamond;
    public com.badlogic.gdx.graphics.g2d.TextureRegion state2Region;
    public com.badlogic.gdx.graphics.g2d.TextureRegion state3Region;

    public TripleStateTextureActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        com.badlogic.gdx.graphics.g2d.TextureRegion region;
        int hitsLeft = this.diamond.hitsLeft;
        // hitsLeft values of 2 and 3 get their own regions, and every other value, such as 1 or 0,
        // uses defaultRegion. The choice is made again every frame, and a null region draws
        // nothing.
        if (hitsLeft == 2) {
            region = this.state2Region;
        } else if (hitsLeft == 3) {
            region = this.state3Region;
        } else {
            region = this.defaultRegion;
        }
        if (region != null) {
            batch.draw(region, this.element.getX(), this.element.getY(), this.element.getOriginX(), this.element.getOriginY(), 76.0f, 82.0f, this.element.getScaleX(), this.element.getScaleY(), this.element.getRotation());
        }
    }
}
