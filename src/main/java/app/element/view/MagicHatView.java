/*
 * Spine view of an exploding element. It stays invisible, overlays included, until barrierHit is
 * true; it loops idle at a fifth scale and places its centre 76 and 82 units from its origin.
 */
package app.element.view;

import app.board.BoardElement;
import element.ExplodingElement;
import app.core.GameApp;

import com.badlogic.gdx.graphics.g2d.Batch;

public final class MagicHatView extends SpineElementActor {

   /**
    * drawWithOverlays reads this field; setupAnimation does not use it.
    */
   public ExplodingElement data;

   public MagicHatView(BoardElement element) {
      super(element);
   }

   @Override
   public final void drawWithOverlays(Batch batch, float parentAlpha) {
      if (data.barrierHit) super.drawWithOverlays(batch, parentAlpha);
   }

   @Override
   public final float centerX() {
      return element.getX() + 76;
   }

   @Override
   public final float centerY() {
      return element.getY() + 82;
   }

   @Override
   public final void setupAnimation() {
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleMagicHat");
      animation.scale = .2f;
      animation.play("idle", true, true);
   }
}
