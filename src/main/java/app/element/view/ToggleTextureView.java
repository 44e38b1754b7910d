/*
 * Draws a locker element as one of two regions chosen on every frame: activeTexture once it is
 * unlocked, and inactiveTexture before that.
 */
package app.element.view;

import app.board.BoardElement;
import element.LockerElement;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class ToggleTextureView extends BaseElementView {

   public LockerElement data;

   public TextureRegion activeTexture;

   public TextureRegion inactiveTexture;

   public ToggleTextureView(BoardElement element) {
      super(element);
   }

   @Override
   public final void drawContent(Batch batch, float parentAlpha) {
      // The pick is written to texture, so getTexture returns the region for the current state; a
      // null region skips drawing.
      texture = data.unlocked ? activeTexture : inactiveTexture;
      if (texture != null) {
         Actor o = element;
         batch.draw(texture,
                 o.getX(), o.getY(),
                 o.getOriginX(), o.getOriginY(),
                 76, 82, o.getScaleX(),
                 o.getScaleY(), o.getRotation());
      }
   }

}
