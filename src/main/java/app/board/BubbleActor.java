/*
 * Shows one bubble cover on a board cell and clears it when the cell is hit. While spineRunning is
 * false it draws a static texture. While it is true it draws through an AnimationController, and
 * BubbleAnimationListener sets it back to false when an animation completes. On activate it reads
 * the bubble target counter from the board effects. If that counter is positive, it takes a
 * staggered score from the board's dropStartMap and sends a fly-to-top collect effect. In every
 * case, 0.1 seconds later it drops its entry from the board's cellMap and leaves the stage.
 */
package app.board;

import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

import animation.SpineEleFlyTopEffect;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import app.core.GameApp;
import app.reward.GameBoard;
import app.spine.AnimationController;

public final class BubbleActor extends Actor implements Activatable {

    public final GameBoard game;

    public final BoardState board;

    public final AnimationController spineActor;

    public final TextureRegion bubbleRegion;

    public final int col, row;

    /**
     * Multiplies only the texture path's scale, so the static bubble draws 20% larger than its
     * bounds; the Spine path uses the raw actor scale.
     */
    public final float scaleFactor = 1.2f;

    /**
     * Stagger value taken from dropStartMap at activation and read back by BubbleTarget.getScore.
     */
    public float score;

    public boolean spineRunning = false;

    /**
     * Counter value read at activation; when it is zero or less no score is assigned and no
     * collect effect is sent.
     */
    public int count;

    public BubbleActor(final int col, final int row, GameBoard game) {
        this.col = col;
        this.row = row;
        this.game = game;
        this.board = game.level;

        // Cells are stepped 76 pixels on both axes but the actor is 82 tall, so vertically
        // adjacent bubbles overlap by 6 pixels; for example col 2, row 3 sits at (152, 228).
        this.setSize(76, 82);
        // Centering the origin makes the idle scale and rotation wobble pivot around the bubble's
        // middle.
        ActorLayout.centerOrigin(this);
        this.setPosition(col * 76, row * 76);

        GameApp app = GameApp.getInstance();

        bubbleRegion = app.assets.findRegion("element/bubble");

        // Both sequences take three seconds; the rotations sum to zero and the scale ends at 1, so
        // each repeat starts from rest without drifting.
        ParallelAction action = Actions.parallel(
                Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 1), Actions.scaleTo(1.1f, 1.1f, 1), Actions.scaleTo(1, 1, 1)),
                Actions.sequence(Actions.rotateBy(-10, 1), Actions.rotateBy(15, 1), Actions.rotateBy(-5, 1)));

        // Both random delays are drawn once here, so this actor always waits the same whole number
        // of seconds (5 to 10, from the int overload) between wobbles, after a first offset of 0.5
        // to 3 seconds.
        this.addAction(Actions.delay(MathUtils.random(0.5f, 3), Actions.forever(
                Actions.sequence(Actions.delay(MathUtils.random(5, 10)), action))));

        spineActor = app.assets.loadAnimation("game/bubble");
        spineActor.scale = 0.2f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = this.getColor();
        // Multiplying by parentAlpha lets fades on parent groups reach this custom draw.
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);

        if (spineRunning) {
            // The Spine path is anchored at the actor's center, while the texture path below uses
            // the bottom-left corner plus origin.
            spineActor.draw(batch, this.getX(Align.center), this.getY(Align.center), this.getScaleX(), this.getScaleY(), this.getRotation(), this.getColor());
        } else {
            batch.draw(bubbleRegion,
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
        count = effects.getCount(TargetType.bubble.code);
        if (count > 0) {
            // dropStartMap is keyed by counter value and holds the next stagger score: each
            // activation takes the stored value (0 if absent) and stores it plus 0.1, so three
            // bubbles activated with counter 4 get scores 0, 0.1 and 0.2.
            Float s = (Float) board.dropStartMap.get(count);
            if (s == null) {
                s = 0f;
            }
            score = s;
            board.dropStartMap.put(count, s + 0.1f);
            effects.playAt(count, 1);
        }

        // Play sound
        SoundPlayer.play("game/sound.explode.bubble");

        // Create target based on count
        if (count > 0) {
            // The target and stage are set on the mover before collect runs, since the flight
            // reads them.
            CollectMover effect = new SpineEleFlyTopEffect();
            effect.target = new BubbleTarget(this, count);
            effect.stage = game.getStage();
            Collectable target = effect.target;
            if (target != null) {
                effect.collect(target);
            }
        }

        // Removal is delayed by 0.1 seconds on the board's actions; the lookup by a new GridPoint2
        // works because GridPoint2 compares by x and y.
        game.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
            @Override
            public void run() {
                HashMap<GridPoint2, BubbleActor> bubbles = board.cellMap;
                if (bubbles != null) {
                    bubbles.remove(new GridPoint2(col, row));
                }
                remove();
            }
        })));
    }
}
