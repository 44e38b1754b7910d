/*
 * Builds a new RGBA8888 pixmap the size of rgb, taking color from rgb and opacity from a second
 * pixmap, pixel by pixel; the caller owns the result and must dispose it.
 */
package app.debug;

import com.badlogic.gdx.graphics.Pixmap;

public final class PixmapAlphaMerger {
	public static Pixmap mergeAlpha(Pixmap rgb, Pixmap alpha) {
		Pixmap tmp = new Pixmap(rgb.getWidth(), rgb.getHeight(), Pixmap.Format.RGBA8888);
		for (int x = 0; x < rgb.getWidth(); x++)
			for (int y = 0; y < rgb.getHeight(); y++) {
				int rgb_pixel = rgb.getPixel(x, y);
				// getPixel returns RGBA8888, so the top byte is the mask's red channel; it
				// replaces rgb's low alpha byte, which suits a grayscale mask where red equals the
				// gray level.
				int a = (alpha.getPixel(x, y) & 0xff000000) >>> 24;
				tmp.drawPixel(x, y, (rgb_pixel & 0xffffff00) | a);
			}
		return tmp;
	}
}
