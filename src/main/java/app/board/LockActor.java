/*
 * A board actor for a lock obstacle that takes a number of hits before it disappears. While
 * exploding is set, draw hands rendering to the Spine controller at the actor's centre; otherwise
 * it draws the static region scaled by scale. Each activate call plays the barrier sound and
 * explode animation and decrements remaining. On the final hit it may also reserve a drop start
 * value in the model and send a LockCollector flying to the top. A board action 0.1 seconds later
 * removes the actor and blanks its targetMap cell once remaining reaches zero.
 */
package app.board;

import cn.lorrolix.match3.core.enums.TargetType;

import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.spine.AnimationController;
import app.reward.GameBoard;
import animation.EleFlyTopEffect;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;

public final class LockActor extends Actor implements Activatable {
    public BoardState model;
    public GameBoard board;
    /**
     * Hits left before removal; activate decrements it once per call.
     */
    public int remaining;
    public int gridX;
    public int gridY;
    public AnimationController renderer;
    public TextureRegion region;
    /**
     * Extra scale factor, applied on top of the actor's own scale only when the static region is
     * drawn.
     */
    public float scale;
    /**
     * Selects Spine rendering in draw; ExplodeEndListener resets it when an animation completes.
     */
    public boolean exploding;
    /**
     * Effects count for the lock target, fetched only on the last hit; 0 means no collector is
     * sent.
     */
    public int lockLevel;
    /**
     * Drop start taken from model.dropStartMap on the last hit and reported as the collector's
     * score.
     */
    public float lockValue;

    public final void draw(Batch batch, float alpha) {
        com.badlogic.gdx.graphics.Color color = this.getColor();
        // Multiplies the actor's own alpha by the parent alpha, so fading a parent group fades the
        // lock too.
        batch.setColor(color.r, color.g, color.b, color.a * alpha);
        if (this.exploding) {
            // Alignment 1 is Align.center, so the skeleton is positioned at the actor's centre
            // rather than its bottom-left corner.
            this.renderer.draw(batch, this.getX(1),
                    this.getY(1),
                    this.getScaleX(),
                    this.getScaleY(),
                    this.getRotation(),
                    this.getColor());
            return;
        }
        float x = this.getX();
        float y = this.getY();
        float originX = this.getOriginX();
        float originY = this.getOriginY();
        float w = this.getWidth();
        float h = this.getHeight();
        float scaleX = this.scale * this.getScaleX();
        float scaleY = this.scale * this.getScaleY();
        float rotation = this.getRotation();
        batch.draw(this.region, x, y, originX, originY, w, h, scaleX, scaleY, rotation);
    }

    public final void activate() {
        int remaining = this.remaining;
        {
            GameBoard board = this.board;
            int level;

            level = 0;
            {
                // Only a hit made with remaining at 1 or below queries the effects count; earlier
                // hits keep level 0 and skip the drop and collector steps.
                if (remaining <= 1) {
                    level = board.context.getEffects().getCount(TargetType.lock.code);
                }
                this.lockLevel = level;
                if (this.lockLevel > 0) {
                    BoardState model = this.model;
                    int level2 = this.lockLevel;
                    // Missing entries count as 0; for example, the first lock at level 2 gets 0.0
                    // and stores 0.1, and the next gets 0.1 and stores 0.2, so locks sharing a
                    // level receive staggered values.
                    Float f = (Float) model.dropStartMap.get(level2);
                    float dropStart = f != null ? f : 0.0F;

                    this.lockValue = dropStart;
                    model.dropStartMap.put(this.lockLevel, dropStart + 0.1F);

                    board.context.getEffects().playAt(this.lockLevel, 1);
                }

                SoundPlayer.play("game/sound.explode.barrier");
                Vector2 cellPos = board.getCellCenterStage(this.gridX, this.gridY);
                ActorFactory.playAnimation("game/lock", "explode", cellPos.x, cellPos.y, board.getStage());
                // Decremented after the effects start, so the delayed check below sees the updated
                // count.
                this.remaining--;
                if (this.lockLevel > 0) {
                    Collectable item = new LockCollector(this, this.lockLevel);
                    EleFlyTopEffect flyEffect = new EleFlyTopEffect();
                    flyEffect.target = item;
                    flyEffect.stage = board.getStage();
                    if (flyEffect.target != null) {
                        flyEffect.collect(flyEffect.target);
                    }
                }
                // The check runs 0.1 seconds later on the board's action queue, so the explode
                // animation starts before the actor is removed.
                board.addAction(Actions.delay(0.1F, Actions.run(new Runnable() {
                    public void run() {
                        // 将引用抽到局部变量
                        LockActor lock = LockActor.this;
                        if (lock.remaining == 0) {
                            BoardState m = lock.model;
                            int x = lock.gridX;
                            int y = lock.gridY;
                            HashMap targetMap = m.targetMap;
                            if (targetMap != null) {
                                // Stores a null value under the cell key rather than removing the
                                // key, so lookups for this cell return null afterwards.
                                targetMap.put(new GridPoint2(x, y), null);
                            }
                            lock.remove();
                        }
                    }
                })));

            }
        }
    }}
