/*
 * Holds one lazily created outline ShaderProgram, compiled from the internal files
 * shaders/outline.vsh and shaders/outline.fsh; getShader returns it for rendering.
 */
package cn.lorrolix.jigsaw.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class OutlineShader {
	private static OutlineShader instance;
    private ShaderProgram shader;

    /**
     * Compiles at construction, so a live GL context is needed.
     */
    public OutlineShader(){
    	loadShader();
    }

    public static OutlineShader getInstance(){
    	if(instance == null){
    		instance = new OutlineShader();
    	}
    	return instance;
    }

    public ShaderProgram getShader(){
    	return this.shader;
    }

    /**
     * Loads and compiles the shader
     */
    public void loadShader(){
    	String vertexShader = Gdx.files.internal("shaders/outline.vsh").readString();
    	String fragmentShader = Gdx.files.internal("shaders/outline.fsh").readString();
		shader = new ShaderProgram(vertexShader, fragmentShader);
		// A failed compile throws GdxRuntimeException carrying the shader log rather than keeping
		// an unusable program.
		if (!shader.isCompiled())
			throw new GdxRuntimeException("Couldn't compile shader: " + shader.getLog());
    }

}
