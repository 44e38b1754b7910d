package app.actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Collections;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.StageHolder;
import app.widgets.SpineActor;

/**
 * A partner that swaps board elements for new ones: when fed it powers up, pops its object at
 * getPopPosition and replaces each element of buildGroups with createElement, 0.1 s apart.
 */
public abstract class GameContext extends RolePanel {

    /** At most this many elements are replaced by collectGroups. */
    public static final int GROUP_SIZE = 5;

    public GameContext(String roleType, int maxCount, StageHolder stage) {
        super(roleType, maxCount, stage);
    }

    public abstract boolean canSpawn(BoardElement e);

    public abstract SpineActor createPopObject();

    public abstract Vector2 getPopPosition();

    /** The elements to replace, or null for none. */
    public abstract ArrayList buildGroups();

    public abstract BoardElement createElement(int gx, int gy);

    /** Up to GROUP_SIZE elements that canSpawn accepts, picked at random. */
    public final ArrayList collectGroups() {
        ArrayList<BoardElement> found = new ArrayList<>();
        BoardState level = levelBoard;
        for (int y = level.minY; y < level.maxY; y++) {
            for (int x = level.minX; x < level.maxX; x++) {
                BoardElement e = BoardState.getElement(level.elementMap, x, y);
                if (canSpawn(e)) found.add(e);
            }
        }
        Collections.shuffle(found);
        return new ArrayList<>(found.subList(0, Math.min(GROUP_SIZE, found.size())));
    }

    /** Replays the pop on the pop object for each replaced element. */
    public void playPop(Vector2 position, SpineActor popObject) {
        popObject.setPosition(position.x, position.y);
        popObject.setAnimationWithCallback("explode", false, null);
    }

    @Override
    public void feedRole(final Runnable callback) {
        super.feedRole(callback);
        playPowerupAnim(new Runnable() {
            @Override
            public void run() {
                ArrayList groups = buildGroups();
                if (groups == null || groups.isEmpty()) {
                    if (callback != null) callback.run();
                    return;
                }
                final SpineActor popObject = createPopObject();
                Vector2 position = getPopPosition();
                popObject.setPosition(position.x, position.y);
                getStage().addActor(popObject);
                for (int i = 0; i < groups.size(); i++) {
                    BoardElement element = (BoardElement) groups.get(i);
                    addAction(Actions.delay(0.1f * i, Actions.run(new ReplaceRunnable(GameContext.this, element,
                            element.getX(), element.getY(), position, popObject, i, groups, callback))));
                }
                popObject.addAction(Actions.delay(0.1f * groups.size() + 1f, Actions.removeActor()));
            }
        });
    }
}
