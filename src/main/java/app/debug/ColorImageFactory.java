/*
 * Builds a 100 by 100 solid-color Image from the skin held by the application's SkinHolder,
 * creating that skin on first use. Each call makes a new tinted drawable, so images don't share
 * color state.
 */
package app.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import assets.SkinHolder;
import app.core.GameApp;

public final class ColorImageFactory {

	public static Image createColorImage(final Color color) {
		SkinHolder skinHolder = GameApp.getInstance().skinHolder;
		// Load the shared skin lazily and smooth its default font
		if (skinHolder.skin == null) {
			// The skin is read from an internal file, and only the font named "default" is
			// adjusted; a skin without that font is left as loaded.
			BitmapFont font = (skinHolder.skin = new Skin(Gdx.files.internal("libres/skin/skin.json"))).getFont("default");
			if (font != null) {
				GLTexture texture = font.getRegion().getTexture();
				Texture.TextureFilter filter = Texture.TextureFilter.Linear;
				texture.setFilter(filter, filter);
			}
		}
		// The skin must provide a drawable named "white"; tinting it gives the flat color, and the
		// 100-pixel minimums also make the Image's preferred size 100 by 100 in layouts.
		Drawable colorDrawer = skinHolder.skin.newDrawable("white", color);
		colorDrawer.setMinWidth(100);
		colorDrawer.setMinHeight(100);
		final Image colorImage = new Image(colorDrawer);
		colorImage.setSize(100, 100);
		return colorImage;
	}
}
