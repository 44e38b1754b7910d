/*
 * Base scene2d group for a game board. The constructor reads the level state from the given board,
 * sizes the group from the level's cell counts and lets touches reach only its children. Element
 * creation goes to the element factory, while adding elements and building the layout are left to
 * subclasses.
 */
package game.board;

import app.board.BoardElement;
import app.board.BoardState;
import app.magic.factory.ElementFactory;
import app.reward.GameBoard;
import app.board.StageHolder;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;
import java.util.Map;

public class BoardBase extends Group {

    public final GameBoard board;

    public final BoardState level;

    public final HashMap actors;

    public BoardBase(GameBoard board) {
        this.board = board;
        this.level = board.level;
        this.actors = new HashMap();
        // Each cell takes 76 units, with 6 extra units of height, so a 9 by 9 level gives 684 by
        // 690.
        setSize((float)level.width * 76F + 0.0F, (float)level.height * 76F + 6F);
        setTransform(false);
        setTouchable(Touchable.childrenOnly);
        // An alignment value of 1 is the centre in libGDX, so any scaling or rotation pivots on
        // the board's middle.
        setOrigin(1);
    }

    public BoardElement createElement(int x, int y, Map<String, String> layers, StageHolder holder) {
        return ElementFactory.createElement(x, y, layers, holder);
    }

    // Implemented by subclasses.
    public void addElement(BoardElement elementActor) {
        // The base version throws a NullPointerException, so a subclass has to override this
        // before it is called.
        throw null;
    }

    // Implemented by subclasses.
    public void build() {
        throw null;
    }
}
