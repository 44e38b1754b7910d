/*
 * Visual effects on the board, indexed by integer slots. BoardElement uses its matchCount as the
 * slot when it calls getCount, playAt, getCellPosition and addCount, so all four refer to the same
 * numbering.
 */
package app.board;

import com.badlogic.gdx.math.Vector2;

import app.actor.TargetItemGroup;

public interface BoardEffects {
    void addCount(int pos);

    void clearAll();

    void flush();

    Vector2 getCellPosition(int n);

    void playAt(int n, int count);

    void stopAll();

    int getCount(String imageName);

    void prepare();

    TargetItemGroup getAnimation(String key);

    void setLevel(int level);

    void endAll();

    void removeAt(int n);

    Vector2 getTargetPosition();

    TargetItemGroup getEffect(int n);
}
