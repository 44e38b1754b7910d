/*
 * Draws a thicket element as one of three texture regions picked by its hit count, at a fixed 76
 * by 82 size with the element's position, origin, scale and rotation.
 */
package app.element.view;

public final class StateSpriteActor extends app.element.view.BaseElementView {
    public com.badlogic.gdx.graphics.g2d.TextureRegion defaultRegion;
    public element.Thicket thicket;
    public com.badlogic.gdx.graphics.g2d.TextureRegion state2Region;
    public com.badlogic.gdx.graphics.g2d.TextureRegion state3Region;

    public StateSpriteActor(app.board.BoardElement element) {
        super(element);
    }

    @Override
    public final void drawContent(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        com.badlogic.gdx.graphics.g2d.TextureRegion region;
        int hitCount = this.thicket.hitCount;
        // Hit counts 2 and 3 select their own regions, and any other value, such as 0, 1 or 4,
        // falls back to defaultRegion. A null region for the chosen state draws nothing.
        if (hitCount == 2) {
            region = this.state2Region;
        } else if (hitCount == 3) {
            region = this.state3Region;
        } else {
            region = this.defaultRegion;
        }
        if (region != null) {
            batch.draw(region, this.element.getX(), this.element.getY(), this.element.getOriginX(), this.element.getOriginY(), 76.0f, 82.0f, this.element.getScaleX(), this.element.getScaleY(), this.element.getRotation());
        }
    }
}
