/*
 * Shows one covering on a board cell and clears it when the cell is hit, in the same way as
 * BubbleActor. Unlike BubbleActor it has no constructor setup. Callers must assign game, board,
 * coveringRegion, spineActor, position and size, and scaleFactor before it is drawn or activated.
 * scaleFactor starts at 0, so the texture would draw at zero size if it is not set. On removal it
 * stores null under its cell in itemMap instead of removing the key.
 */
package app.board;

import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

import animation.SpineEleFlyTopEffect;
import app.debug.SoundPlayer;
import app.reward.GameBoard;
import app.spine.AnimationController;

public final class CoveringActor extends Actor implements Activatable {

    public AnimationController spineActor;

    public TextureRegion coveringRegion;

    public GameBoard game;

    public BoardState board;

    public int col, row;

    public float scaleFactor,score;

    /**
     * Cleared by CoveringAnimationListener when a Spine animation completes; while true, draw uses
     * spineActor instead of the texture.
     */
    public boolean spineRunning = false;

    public int count;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = this.getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);

        if (spineRunning) {
            spineActor.draw(batch, this.getX(Align.center), this.getY(Align.center), this.getScaleX(), this.getScaleY(), this.getRotation(), this.getColor());
        } else {
            batch.draw(coveringRegion,
                    this.getX(),
                    this.getY(),
                    this.getOriginX(),
                    this.getOriginY(),
                    this.getWidth(),
                    this.getHeight(),
                    this.getScaleX() * scaleFactor,
                    this.getScaleY() * scaleFactor,
                    this.getRotation());
        }
    }

    @Override
    public void activate() {
        GameContext2 ctx = game.context;
        BoardEffects effects = ctx.getEffects();
        count = effects.getCount(TargetType.covering.code);

        if (count > 0) {
            // Shares dropStartMap with bubbles, so coverings and bubbles with the same counter
            // value draw from one stagger sequence: for counter 2, a bubble and then a covering
            // get 0 and 0.1.
            Float s = (Float) board.dropStartMap.get(count);
            if (s == null) {
                s = 0f;
            }
            score = s;
            board.dropStartMap.put(count, s + 0.1f);

            effects.playAt(count, 1);
        }

        SoundPlayer.play("game/sound.explode.covering");
        // Create target based on count
        if (count > 0) {
            CollectMover effect = new SpineEleFlyTopEffect();
            effect.target = new CoveringTarget(this, count);
            effect.stage = game.getStage();
            Collectable target = effect.target;
            if (target != null) {
                effect.collect(target);
            }
        }
        // The 0.1-second delay lets the collect effect start before the actor disappears.
        game.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            public void run() {
                HashMap<GridPoint2, CoveringActor> covering = board.itemMap;
                if (covering != null) {
                    // Putting null keeps the cell as a key in itemMap with no value; code that
                    // checks containsKey will still see it.
                    covering.put(new GridPoint2(col, row), null);
                }
                remove();
            }
        })));

    }
}
