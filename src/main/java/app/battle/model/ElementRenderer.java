/*
 * Draws a PK board element in layers: its texture, the frozen layer and the cover, then the magic
 * effect and the selection reminder. Once the level has ended it uses altRegion as the texture,
 * draws the first three layers with ShaderHolder.shader, and skips the magic effect.
 */
package app.battle.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import app.board.BoardElement;
import app.board.FrozenLayer;
import app.core.ShaderHolder;
import app.element.view.MagicPreviewView;

public final class ElementRenderer extends MagicPreviewView {
    public TextureRegion altRegion;
    public LevelState2 level;
    public TextureRegion reminderRegion;


    public ElementRenderer(BoardElement boardElement) {
        super(boardElement);
    }

    @Override
    public void drawWithOverlays(Batch batch, float f2) {
        BoardElement boardElement = this.element;
        // The batch's shader is saved so it can be restored before the magic and reminder layers,
        // which then draw with the original shader.
        ShaderProgram shader = batch.getShader();
        if (boardElement.board.ended) {
            batch.setShader(ShaderHolder.shader);
        }
        Color color = boardElement.getColor();
        // Alpha is scaled by the parent alpha f2: an element alpha of 1 under a parent at 0.5
        // draws at 0.5.
        batch.setColor(color.r, color.g, color.b, color.a * f2);
        if (boardElement.needsRefresh) {
            drawHighlight(batch, f2);
        }
        drawContent(batch, f2);
        FrozenLayer frozenLayer = boardElement.frozenLayer;
        if (frozenLayer != null) {
            frozenLayer.drawCover(batch, f2);
        }
        if (boardElement.getCover() != null) {
            boardElement.getCover().draw(batch, f2);
        }
        batch.setShader(shader);
        if (boardElement.magicType != null && !this.level.ended) {
            drawMagic(batch);
        }
        if (boardElement.selected) {
            drawRegion(batch, this.reminderRegion);
        }
    }

    @Override
    public void drawContent(Batch batch, float f2) {
        drawRegion(batch, getTexture());
    }

    @Override
    public TextureRegion getTexture() {
        return this.level.ended ? this.altRegion : this.texture;
    }
}
