/*
 * Builds one greyscale ShaderProgram from two inline sources when the class is first loaded. The
 * attribute and uniform names follow libGDX's SpriteBatch defaults, so a batch can use it in place
 * of its own shader; the fragment stage tints the texel by the vertex colour, then replaces RGB
 * with its luminance and keeps alpha.
 */
package app.core;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/** The grey shader that draws board parts lying outside the playable area. */
public final class ShaderHolder {

    /**
     * Attribute names come from ShaderProgram's constants so they match what the batch binds; the
     * texture coordinate takes the suffix 0.
     */
    private static final String VERTEX = "attribute vec4 " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "attribute vec4 " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "attribute vec2 " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "uniform mat4 u_projTrans;\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "void main() {\n"
            + "  v_color = " + ShaderProgram.COLOR_ATTRIBUTE + ";\n"
            + "  v_color.a = v_color.a * (255.0/254.0);\n"
            + "  v_texCoords = " + ShaderProgram.TEXCOORD_ATTRIBUTE + "0;\n"
            + "  gl_Position = u_projTrans * " + ShaderProgram.POSITION_ATTRIBUTE + ";\n"
            + "}\n";

    /**
     * The luminance weights sum to 1, so white stays white and black stays black while colours
     * become matching greys.
     */
    private static final String FRAGMENT = "#ifdef GL_ES\nprecision mediump float;\n#endif\n"
            + "varying vec4 v_color;\n"
            + "varying vec2 v_texCoords;\n"
            + "uniform sampler2D u_texture;\n"
            + "void main() {\n"
            + "  vec4 c = v_color * texture2D(u_texture, v_texCoords);\n"
            + "  float grey = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "  gl_FragColor = vec4(grey, grey, grey, c.a);\n"
            + "}\n";

    /** Made when the class is first used, which is on the render thread while drawing. */
    public static final ShaderProgram shader = new ShaderProgram(VERTEX, FRAGMENT);
}
