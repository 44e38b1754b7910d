/*
 * Draws a magic barrier cell as one of three texture regions chosen from its hit count, at 76 by
 * 82 using the element's origin, scale and rotation.
 */
package app.element.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.board.BoardElement;
import element.MagicBarrier;

public final class StateTextureActor extends BaseElementView {
    public MagicBarrier state;
    public TextureRegion normalRegion;
    public TextureRegion secondRegion;
    public TextureRegion thirdRegion;

    public StateTextureActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void drawContent(Batch b, float pa) {
        TextureRegion region;
        // A hitCount of 2 picks secondRegion and 3 picks thirdRegion. A count of 0, 1 or anything
        // else falls back to normalRegion.
        if (state.hitCount == 2) {
            region = secondRegion;
        } else if (state.hitCount == 3) {
            region = thirdRegion;
        } else {
            region = normalRegion;
        }
        // If the chosen region was never set, nothing is drawn that frame.
        if (region != null) {
            b.draw(region, element.getX(), element.getY(),
                    element.getOriginX(), element.getOriginY(),
                    76, 82,
                    element.getScaleX(), element.getScaleY(),
                    element.getRotation());
        }
    }
}
