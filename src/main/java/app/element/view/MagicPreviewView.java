/*
 * Draws an element's normal image and, when a magic type is set, a matching pre-creation overlay
 * on top of it. The four overlay regions are looked up once in the constructor from the element
 * type's code, so a later change of magicType only switches which stored region is drawn.
 */
package app.element.view;

import app.board.BoardElement;
import cn.lorrolix.match3.core.enums.MagicType;
import app.core.GameApp;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MagicPreviewView extends BaseElementView {

   public final TextureRegion helpTexture;
   public final TextureRegion hOrVTexture;
   public final TextureRegion bombTexture;
   public final TextureRegion sameTexture;

   public MagicPreviewView(BoardElement element) {
      super(element);
      // Each name is a prefix followed by the type code; for example, a code of 2 looks up
      // element/preCreateBomb2.
      this.helpTexture = GameApp.getInstance().textures.findRegion("element/preCreateHelper" + element.elementType.code);
      this.hOrVTexture = GameApp.getInstance().textures.findRegion("element/preCreateHV" + element.elementType.code);
      this.bombTexture = GameApp.getInstance().textures.findRegion("element/preCreateBomb" + element.elementType.code);
      this.sameTexture = GameApp.getInstance().textures.findRegion("element/preCreateSame" + element.elementType.code);
   }

   @Override
   public void drawContent(Batch batch, float parentAlpha) {
      super.drawContent(batch, parentAlpha);
      if (element.magicType != null) drawMagic(batch);
   }

   public final void drawMagic(Batch batch) {
      TextureRegion r = null;
      if (element.magicType == MagicType.help) r = helpTexture;
      else if (element.magicType == MagicType.hOrV) r = hOrVTexture;
      else if (element.magicType == MagicType.bomb) r = bombTexture;
      else if (element.magicType == MagicType.same) r = sameTexture;
      // A magic type outside the four handled values leaves r null, so no overlay is drawn.
      if (r != null) drawRegion(batch, r);
   }

}
