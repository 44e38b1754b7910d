/*
 * Keeps a list of bubbles and, once a press has lasted over 200 ms, picks the highest bubble whose
 * centre lies within 50 px of the touch x. That bubble leaves the list on its second counted tap,
 * then shrinks and removes itself from its parent.
 */
package pet.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.config.GameConfig;

/**
 * 气泡方格
 */
public final class BubbleField extends Group {
    public final ArrayList<Bubble> bubbles = new ArrayList<>();
    public final ArrayList hits = new ArrayList();
    public boolean pressed;
    public Vector2 touchPoint;
    public long pressStart;

    public BubbleField() {
        // Disabled so that the group itself takes no touches.
        this.setTouchable(Touchable.disabled);
        this.setSize(GameConfig.gameWidth, GameConfig.gameHeight);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        // act runs each frame, so a held press adds a tap on every frame after the first 200 ms.
        if (this.pressed && this.pressStart > 0 && System.currentTimeMillis() - this.pressStart > 200) {
            Vector2 p = this.touchPoint;
            if (p != null) {
                hits.clear();
                Iterator itr = bubbles.iterator();
                while (itr.hasNext()) {
                    Bubble bubble = (Bubble) itr.next();
                    if (bubble.getX(Align.center) >= p.x - 50 && bubble.getX(Align.center) <= p.x + 50) {
                        hits.add(bubble);
                    }
                }
                Object hitObj;
                if (hits.size() > 0) {
                    // Sorting by Bubble.compareTo puts the highest Y first, so index 0 is the top
                    // bubble in the band.
                    Collections.sort(hits);
                    hitObj = hits.get(0);
                    Bubble bubble = (Bubble) hitObj;
                    if (++bubble.tapCount >= 2) {
                        BubbleField field = bubble.bubbleField;
                        if (field != null) {
                            // Leaving the list at once keeps later frames from hitting the
                            // shrinking bubble.
                            field.bubbles.remove(bubble);
                        }
                        bubble.addAction(Actions.sequence(Actions.scaleTo(0f, 0f, 0.2f), Actions.removeActor()));
                    }
                }
            }
        }
    }
}
