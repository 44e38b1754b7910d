/*
 * Draws a boss element as a Spine badge centred on its cell, with a count label while the
 * remaining count is positive.
 */
package app.element.view;

import app.board.BoardElement;
import element.BossElement;
import app.widgets.SpineActor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public final class CountBadgeView extends BaseElementView {

   public BossElement data;
   public SpineActor badge;
   public Label countLabel;

   public CountBadgeView(BoardElement element) {
      super(element);
   }

   @Override
   public final void drawContent(Batch batch, float parentAlpha) {
      badge.setPosition(element.getX(Align.center), element.getY(Align.center));
      badge.draw(batch, parentAlpha);
      if (data.displayedRemaining > 0) {
         // The label is right-aligned by subtracting its width from the element's right edge and
         // sits 5 units above the bottom; badge and countLabel must be set before the first draw.
         countLabel.setText(data.displayedRemaining);
         countLabel.setPosition(element.getX(Align.right) - countLabel.getWidth(), element.getY() + 5);
         countLabel.draw(batch, parentAlpha);
      }
   }

}
