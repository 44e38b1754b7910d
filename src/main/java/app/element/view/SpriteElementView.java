/*
 * Draws a jam jar element as a base sprite and, until the jar is collected, the element's texture
 * on top; both fill the 76×82 cell.
 */
package app.element.view;

import app.board.BoardElement;
import element.JamJarElement;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class SpriteElementView extends BaseElementView {

   public Sprite sprite;

   public JamJarElement data;

   public SpriteElementView(BoardElement element) {
      super(element);
   }

   @Override
   public final void drawContent(Batch batch, float parentAlpha) {
      Actor o = element;
      // The sprite is passed as a TextureRegion, so the element's position, scale and rotation
      // decide where it is placed.
      batch.draw(sprite,
              o.getX(), o.getY(),
              o.getOriginX(), o.getOriginY(),
              76, 82, o.getScaleX(), o.getScaleY(), o.getRotation());
      if (!data.collected) {
         batch.draw(texture,
                 o.getX(), o.getY(),
                 o.getOriginX(), o.getOriginY(),
                 76, 82, o.getScaleX(), o.getScaleY(), o.getRotation());
      }
   }

}
