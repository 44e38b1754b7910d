/*
 * Flying helper sprite that leaves a fading ribbon behind it. The constructor adds a looping "fly"
 * Spine animation and tilts the group by -45°. The skin is "default" with no owner, no magic type
 * or smallCross magic, and "magic" otherwise. While trailing is true, act samples the group's
 * center every 0.02 s into at most 10 pooled points. Once trailing is false, act drops the oldest
 * point every 0.02 s until none are left. draw ends the batch, fills a ribbon of triangles between
 * consecutive points with the shared shape renderer, and then resumes the batch before drawing the
 * children.
 */
package app.actor;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import app.core.GameApp;
import app.debug.ActorLayout;
import app.magic.HelperMagic;
import app.widgets.SpineActor;

public final class TrailGroup extends Group {
    public final SpineActor effect;
    public final Array<TrailPoint> points;
    public final TrailPointPool pool;
    public final Color startColor;
    public final Color endColor;
    public final HelperMagic owner;

    public TrailGroup() {
        this(null);
    }

    public float spawnTimer;
    public float fadeTimer;
    /**
     * Not set here. When true the trail grows; when false it shrinks away.
     */
    public boolean trailing;

    public static final class TrailPoint {
        public float x, y;
        public float angle;
    }

    /**
     * At 0.02 s per point, 10 points cover about 0.2 s of flight.
     */
    private static final int MAX_POINTS = 10;
    private static final float SPAWN_INTERVAL = 0.02f;

    public TrailGroup(HelperMagic owner) {
        startColor = new Color(1, 1, 1, 1);
        endColor = new Color(1, 1, 1, 1);
        points = new Array<>();
        spawnTimer = 0f;
        fadeTimer = 0f;
        pool = new TrailPointPool();
        this.owner = owner;
        setSize(76f, 82f);
        setOrigin(Align.center);
        effect = GameApp.get().spines.createActor("game/eleHelper", 1f);
        effect.setAnimationWithCallback("fly", true, null);
        effect.setSkin(owner == null || owner.magicType == null || owner.magicType == MagicType.smallCross ? "default" : "magic");
        addActor(effect);
        ActorLayout.centerVertically(effect);
        setRotation(-45);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (trailing) {
            // The timer is reset to zero rather than reduced, so at most one point is added per
            // frame. At 60 fps (0.0167 s per frame) a point appears every second frame.
            spawnTimer += delta;
            if (spawnTimer >= SPAWN_INTERVAL) {
                spawnTimer = 0f;
                final TrailPoint p = (TrailPoint) pool.obtain();
                if (points.size > 0) {
                    final TrailPoint last = (TrailPoint) points.peek();
                    // atan2(dx, -dy) gives the motion direction turned 90° counterclockwise. For
                    // example, moving right (dx 10, dy 0) gives π/2, so cos and sin point straight
                    // up, across the path.
                    float angle = (float) Math.atan2(getX(Align.center) - last.x, last.y - getY(Align.center));
                    p.x = getX(Align.center);
                    p.y = getY(Align.center);
                    p.angle = angle;
                } else {
                    p.x = getX(Align.center);
                    p.y = getY(Align.center);
                }
                points.add(p);
                // Past the limit, the oldest point goes back to the pool.
                if (points.size > MAX_POINTS) {
                    pool.free(points.removeIndex(0));
                }
            }
        }
        // Shrinking runs only when not trailing. At one point per 0.02 s, a full 10-point trail is
        // gone in about 0.2 s.
        if (points.size > 0 && !trailing) {
            fadeTimer += delta;
            if (fadeTimer >= SPAWN_INTERVAL) {
                fadeTimer = 0f;
                pool.free(points.removeIndex(0));
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        final ShapeRenderer shapeRenderer = GameHolder.get().shapeRenderer;
        if (trailing || points.size > 0) {
            // The shape renderer is used outside the batch, so the batch is ended here and begun
            // again afterwards, even when trailing has no points yet.
            batch.end();
            if (points.size > 0) {
                Gdx.gl.glEnable(GL20.GL_BLEND);
                Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                // Points are drawn with the stage camera's projection; the group's own transform
                // is not applied to them.
                shapeRenderer.setProjectionMatrix(getStage().getCamera().combined);
                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                TrailPoint lastPoint = (TrailPoint) points.first();
                // At i = 0, lastPoint is the point itself, so the first quad has no length.
                for (int i = 0; i < points.size; i++) {
                    final TrailPoint point = (TrailPoint) points.get(i);
                    // Alpha grows with the index: segment i fades from 0.1·i to 0.1·i + 0.1. With
                    // 10 points the oldest end is transparent and the newest reaches 1.0.
                    float alpha1 = 0.1f * i;
                    float alpha2 = 0.1f + alpha1;
                    // Offsets follow each point's sideways angle, and ± gives the ribbon's two
                    // edges. The half-width scales with alpha; for example, originX 38 at alpha
                    // 1.0 gives 38 × 0.7 = 26.6.
                    float offsetX1 = (float) (Math.cos(lastPoint.angle) * getOriginX() * alpha1) * 0.7f;
                    float offsetY1 = getOriginX() * (float) Math.sin(lastPoint.angle) * alpha1 * 0.7f;
                    float offsetX2 = getOriginX() * (float) Math.cos(point.angle) * alpha2 * 0.7f;
                    float offsetY2 = getOriginX() * (float) Math.sin(point.angle) * alpha2 * 0.7f;
                    startColor.a = alpha1;
                    endColor.a = alpha2;
                    // Two triangles make the quad between the previous point's edges and this
                    // point's edges, with colors blending between the two alphas.
                    shapeRenderer.triangle(
                            lastPoint.x + offsetX1,
                            lastPoint.y + offsetY1,
                            lastPoint.x - offsetX1,
                            lastPoint.y - offsetY1,
                            point.x + offsetX2,
                            point.y + offsetY2,
                            startColor,
                            startColor,
                            endColor
                    );
                    shapeRenderer.triangle(
                            lastPoint.x - offsetX1,
                            lastPoint.y - offsetY1,
                            point.x + offsetX2,
                            point.y + offsetY2,
                            point.x - offsetX2,
                            point.y - offsetY2,
                            startColor,
                            endColor,
                            endColor
                    );
                    lastPoint = point;
                }
                shapeRenderer.end();
                Gdx.gl.glDisable(GL20.GL_BLEND);
            }
            batch.begin();
        }
        // Children, including the helper animation, are drawn after the trail, so they appear on
        // top of it.
        super.draw(batch, parentAlpha);
    }
}
