/*
 * Contract for something that can be flown from a board cell to a destination, with its visual,
 * counter index, arrival callback, score and sound.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public interface Collectable {

    Vector2 getBoardPosition();

    Vector2 getScreenPosition();

    Actor createActor();

    int getIndex();

    Runnable getOnCollect();

    float getScore();

    String getSoundKey();
}
