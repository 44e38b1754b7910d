/*
 * Draws the texture loaded from the element type's image name in the 76×82 cell, and draws nothing
 * when that region is null.
 */
package app.element.view;

import app.board.BoardElement;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class TextureElementView extends BaseElementView {

   public TextureElementView(BoardElement element) {
      super(element);
   }

   @Override
   public final void drawContent(Batch batch, float parentAlpha) {
      if (texture != null) {
         Actor o = element;
         batch.draw(texture,
                 o.getX(), o.getY(), o.getOriginX(), o.getOriginY(), 76, 82, o.getScaleX(), o.getScaleY(),
                 o.getRotation());
      }
   }

}
