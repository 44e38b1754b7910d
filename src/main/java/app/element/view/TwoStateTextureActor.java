/*
 * Draws a candy cell as one of two texture regions chosen from its remaining turns, at 76 by 82
 * using the element's origin, scale and rotation.
 */
package app.element.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.board.BoardElement;
import element.CandyElement;

public final class TwoStateTextureActor extends BaseElementView {
    public CandyElement state;
    public TextureRegion normalRegion;
    public TextureRegion secondRegion;

    public TwoStateTextureActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void drawContent(Batch b, float pa) {
        // Only turnsLeft exactly 2 selects secondRegion. A value of 1, 3 or 0 uses normalRegion.
        TextureRegion region = state.turnsLeft == 2 ? secondRegion : normalRegion;
        if (region != null) {
            b.draw(region, element.getX(), element.getY(),
                    element.getOriginX(), element.getOriginY(),
                    76, 82,
                    element.getScaleX(), element.getScaleY(),
                    element.getRotation());
        }
    }
}
