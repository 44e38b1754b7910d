/*
 * Texture view of a mushroom element. drawContent picks one of several preloaded regions from the
 * element's state on every frame and draws it in the 76×82 cell. While the element is not opened,
 * the region follows convertedType; once it is opened, or for any type outside eleA to eleF,
 * defaultTexture is used. A region field that is null draws nothing.
 */
package app.element.view;

import app.board.BoardElement;
import cn.lorrolix.match3.core.enums.ElementType;
import element.MushroomElement;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class BucketTypeTextureView extends BaseElementView {

   public MushroomElement data;

   public TextureRegion eleATexture;

   public TextureRegion eleBTexture;

   public TextureRegion eleCTexture;

   public TextureRegion eleDTexture;

   public TextureRegion eleETexture;

   public TextureRegion eleFTexture;

   public TextureRegion defaultTexture;

   public BucketTypeTextureView(BoardElement element) {
      super(element);
   }

   @Override
   public final void drawContent(Batch batch, float parentAlpha) {
      boolean opened = data.opened;
      // The choice is stored back into texture, so getTexture returns the region last drawn. For
      // example, an unopened element with convertedType eleC draws eleCTexture.
      texture = defaultTexture;
      if (!opened) {
         ElementType type = data.convertedType;
         if (type == ElementType.eleA) {
            texture = eleATexture;
         } else if (type == ElementType.eleB) {
            texture = eleBTexture;
         } else if (type == ElementType.eleC) {
            texture = eleCTexture;
         } else if (type == ElementType.eleD) {
            texture = eleDTexture;
         } else if (type == ElementType.eleE) {
            texture = eleETexture;
         } else if (type == ElementType.eleF) {
            texture = eleFTexture;
         }
      }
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
