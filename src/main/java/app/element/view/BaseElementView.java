/*
 * Base renderer for one board element. drawWithOverlays is the per-frame entry point: it sets the
 * shader and tint, draws any state overlays, hands the element's own image to the overridable
 * drawContent, then adds a frozen cover if there is one. Subclasses mostly override drawContent
 * and reuse drawRegion, which paints a region in the element's 76×82 cell with its origin, scale
 * and rotation.
 */
package app.element.view;

import app.board.BoardElement;
import app.board.FrozenLayer;
import app.core.ShaderHolder;
import app.core.GameApp;
import app.widgets.SpineActor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Align;

public class BaseElementView {

   public final BoardElement element;

   public TextureRegion texture;
   public final TextureRegion highlightBackground;
   public SpineActor highlight;

   public BaseElementView(BoardElement element) {
      this.element = element;
      // The default image is looked up by the element type's image name; subclasses that pick
      // regions per frame overwrite this field.
      this.texture = GameApp.getInstance().textures.findRegion(element.elementType.imageName);
      // looked up, but the result is not kept
      GameApp.getInstance().textures.findRegion("interface/grayBg2");
      this.highlightBackground = GameApp.getInstance().textures.findRegion("element/highLightBg");
   }

   public void drawWithOverlays(Batch batch, float parentAlpha) {
      // The shader is saved here and restored at the end, so the end-of-board shader does not
      // carry over into draws made after this element.
      ShaderProgram oldShader = batch.getShader();
      if (element.board.ended) {
         batch.setShader(ShaderHolder.shader);
      }
      Color color = element.getColor();
      // The tint is the element colour with its alpha multiplied by parentAlpha, and the region
      // draws below are tinted by it.
      batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
      if (element.needsRefresh) {
         drawHighlight(batch, parentAlpha);
      }
      // A moving element gets this background drawn 1.25 times larger behind its content, so at
      // scale 1 it covers 95×102.5 instead of 76×82.
      if (element.moving) {
         batch.draw(highlightBackground,
                 element.getX(), element.getY(),
                 element.getOriginX(), element.getOriginY(),
                 76, 82, element.getScaleX() * 1.25f,
                 element.getScaleY() * 1.25f, element.getRotation());
      }
      drawContent(batch, parentAlpha);

      FrozenLayer frozenLayer = element.frozenLayer;
      if (frozenLayer != null) {
         frozenLayer.drawCover(batch, parentAlpha);
      }

      batch.setShader(oldShader);
   }

   public TextureRegion getTexture() {
      return texture;
   }

   public void drawContent(Batch batch, float parentAlpha) {
      drawRegion(batch, getTexture());
   }

   public final void drawHighlight(Batch batch, float parentAlpha) {
      // The highlight actor is created on first use and then reused on every later frame that
      // needs it.
      if (highlight == null) {
         highlight = GameApp.getInstance().spineFactory.createActor("game/boosterHighlight", 1f);
         highlight.setAnimation("idle", true);
      }
      highlight.setPosition(element.getX(Align.center), element.getY(Align.center));
      highlight.draw(batch, parentAlpha);
   }

   public final void drawRegion(Batch batch, TextureRegion r) {
      batch.draw(r,
              element.getX(), element.getY(),
              element.getOriginX(), element.getOriginY(),
              76, 82, element.getScaleX(),
              element.getScaleY(), element.getRotation());
   }

}
