/*
 * Shared base for lifebuoy views. It keeps the element cast to LifebuoyElement, hides everything
 * until barrierHit is set, offsets the centre by one 76×82 cell, and leaves playIdle empty for
 * subclasses.
 */
package app.element.view;

import app.board.BoardElement;
import element.LifebuoyElement;

import com.badlogic.gdx.graphics.g2d.Batch;

public abstract class LifebuoyView extends SpineElementActor {

   public final LifebuoyElement lifebuoy;

   public LifebuoyView(BoardElement element) {
      super(element);
      this.lifebuoy = (LifebuoyElement) element;
   }

   @Override
   public final void drawWithOverlays(Batch batch, float parentAlpha) {
      if (lifebuoy.barrierHit) super.drawWithOverlays(batch, parentAlpha);
   }

   @Override
   public final float centerX() {
      return element.getX() + 76;
   }

   @Override
   public final float centerY() {
      return element.getY() + 82;
   }

   public void playIdle() {}
}
