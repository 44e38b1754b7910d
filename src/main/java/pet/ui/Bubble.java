/*
 * Image bubble that counts its taps and sorts so that higher bubbles come first.
 */
package pet.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 气泡
 */
public final class Bubble extends Image implements Comparable {
    public BubbleField bubbleField;
    public int tapCount;

    @Override
    public final int compareTo(Object o) {
        Bubble b2 = (Bubble) o;
        float dy = this.getY() - b2.getY();
        // Y 300 against Y 100 gives -1, so the higher bubble sorts first.
        return dy > 0f ? -1 : (dy < 0f ? 1 : 0);
    }

    public Bubble(TextureRegion patch) {
        super(patch);
    }
}
