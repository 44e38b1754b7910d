/*
 * Spine view of a big animal element. It draws nothing until the barrier has been hit, and it
 * reports its centre one 76×82 cell away from its origin.
 */
package app.element.view;

import app.board.BoardElement;
import element.BigAnimalElement;
import app.core.GameApp;

import com.badlogic.gdx.graphics.g2d.Batch;

public final class BigAnimalView extends SpineElementActor {

   public BigAnimalElement data;

   public BigAnimalView(BoardElement element) {
      super(element);
   }

   @Override
   public final void drawWithOverlays(Batch batch, float parentAlpha) {
      // Overlays and content are both skipped while barrierHit is false.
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
      animation = GameApp.getInstance().spineFactory.loadAnimation("game/eleBigAnimal");
      animation.scale = .2f;
      BigAnimalElement data = (BigAnimalElement) element;
      animation.play("idle", true, true);
      // The skin is taken from the element's animalName and is applied after the idle track has
      // started.
      animation.setSkin(data.animalName);
   }
}
