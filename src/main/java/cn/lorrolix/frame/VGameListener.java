package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;

/**
 * What the host tells the game about its screen: the safe-area insets in pixels (x left, y bottom,
 * width right, height top) and an optional overlay for notched screens.
 */
public interface VGameListener {
    Rectangle getSafeAreaInsets();

    Pixmap getIphoneXPixmap(String name);
}
