/*
 * Draws a barrier element as a static region in the 76×82 cell, picked on every frame from the
 * number of hits left.
 */
package app.element.view;

import app.board.BoardElement;
import element.BarrierElement;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class LevelTextureView extends BaseElementView {

   public BarrierElement data;

   public TextureRegion stage2Texture;
   public TextureRegion stage3Texture;
   public TextureRegion stage4Texture;
   public TextureRegion stage5Texture;
   public TextureRegion defaultTexture;

   public LevelTextureView(BoardElement element) {
      super(element);
   }

   @Override
   public final void drawContent(Batch batch, float parentAlpha) {
      // Hits 2 to 5 select the matching stage texture and 6 draws nothing. Any other count,
      // including 0, 1 or above 6, falls back to defaultTexture; for example, hits 4 draws
      // stage4Texture.
      int hits = data.hits;
      TextureRegion t = null;
      if (hits == 2) {
         t = stage2Texture;
      } else if (hits == 3) {
         t = stage3Texture;
      } else if (hits == 4) {
         t = stage4Texture;
      } else if (hits == 5) {
         t = stage5Texture;
      } else if (hits == 6) {
         t = null;
      } else {
         t = defaultTexture;
      }
      // A null region, whether from hits 6 or from an unset field, skips the draw.
      if (t != null) {
         Actor o = element;
         batch.draw(t,
                 o.getX(), o.getY(),
                 o.getOriginX(), o.getOriginY(),
                 76, 82, o.getScaleX(),
                 o.getScaleY(), o.getRotation());
      }
   }

}
