package app.element.view;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.board.BoardElement;
import element.StatueElement;

/**
 * Draws a 152 by 164 statue region chosen from hitPoints, and nothing at all while the statue is
 * not visible. A statue over 2x2 cells is drawn once, by the bottom-left cell its other cells name as master.
 */
public final class LargeStateActor extends BaseElementView {
    public StatueElement state;
    public TextureRegion normalRegion;
    public TextureRegion secondRegion;
    public TextureRegion thirdRegion;

    public LargeStateActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void drawContent(Batch batch, float pa) {
        if (state.isVisible() && state.master == null) {
            TextureRegion region;
            // Two hit points show secondRegion and one shows thirdRegion; zero or any other value
            // shows normalRegion.
            if (state.hitPoints == 2) {
                region = secondRegion;
            } else if (state.hitPoints == 1) {
                region = thirdRegion;
            } else {
                region = normalRegion;
            }

            // A null region for the chosen state skips the draw.
            if (region != null) {
                batch.draw(region, element.getX(), element.getY(),
                        element.getOriginX(), element.getOriginY(),
                        152, 164,
                        element.getScaleX(), element.getScaleY(), element.getRotation());
            }
        }
    }
}
