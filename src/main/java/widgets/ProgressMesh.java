package widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Round progress drawn as a triangle fan over a region: the center, the border points from top
 * middle clockwise up to the reached segment, then position, the point where progress ends.
 */
public class ProgressMesh extends Actor {
    public TextureRegion region;
    public ShaderProgram shader;
    public Mesh glMesh;
    /** Nine vertices of five floats (x, y, color, u, v) in region pixels: center, then the border. */
    public float[] vertices;
    public float[] transformed;
    public float progress;
    public Vector2 position;

    private final Matrix4 projTrans = new Matrix4();

    /** Texture coordinates of the point (x, y), given in region pixels with y up. */
    public static Vector2 pointOn(TextureRegion region, float x, float y) {
        float u = region.getU() + (region.getU2() - region.getU()) * x / region.getRegionWidth();
        float v = region.getV2() + (region.getV() - region.getV2()) * y / region.getRegionHeight();
        return new Vector2(u, v);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (region == null || glMesh == null || position == null || progress <= 0) {
            return;
        }
        int from = Math.min((int) (8 * progress) + 1, 8);
        float sx = getWidth() / region.getRegionWidth();
        float sy = getHeight() / region.getRegionHeight();
        Color c = getColor();
        float color = Color.toFloatBits(c.r, c.g, c.b, c.a * parentAlpha);
        int count = 0;
        for (int i = 0; i <= from; i++) {
            put(count++, vertices[i * 5], vertices[i * 5 + 1], sx, sy, color);
        }
        put(count++, position.x, position.y, sx, sy, color);

        batch.end();
        projTrans.set(batch.getProjectionMatrix()).mul(batch.getTransformMatrix());
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        region.getTexture().bind(0);
        shader.bind();
        shader.setUniformMatrix("u_projTrans", projTrans);
        shader.setUniformi("u_texture", 0);
        glMesh.setVertices(transformed, 0, count * 5);
        glMesh.render(shader, GL20.GL_TRIANGLE_FAN, 0, count);
        batch.begin();
    }

    private void put(int index, float x, float y, float sx, float sy, float color) {
        int o = index * 5;
        Vector2 uv = pointOn(region, x, y);
        transformed[o] = getX() + x * sx;
        transformed[o + 1] = getY() + y * sy;
        transformed[o + 2] = color;
        transformed[o + 3] = uv.x;
        transformed[o + 4] = uv.y;
    }
}
