package platform;

import cn.lorrolix.frame.VGameListener;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;

import hud.MainGame;

/**
 * The device's safe-area insets for the game, in pixels: x left, y bottom, width right, height top.
 */
public class NotchParams implements VGameListener {
    public Rectangle notchRect;
    public MainGame game;

    @Override
    public Rectangle getSafeAreaInsets() {
        return notchRect;
    }

    /** Android draws no overlay over notched screens. */
    @Override
    public Pixmap getIphoneXPixmap(String name) {
        return null;
    }
}
