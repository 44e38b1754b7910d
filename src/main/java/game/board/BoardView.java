/*
 * Lays out board elements in two child layers of equal size. Build creates a main layer and a
 * front layer and walks the inherited actors map row by row. It passes each element it finds to
 * addElement, which drops blanks, sends bubbles to the front layer and everything else to the main
 * layer. The actors map must already be filled when build runs, because it is read only once.
 */
package game.board;

import app.board.BoardElement;
import app.board.BoardState;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import util.ZOrderComparator;

public class BoardView extends BoardBase {

    @Override
    public final void addElement(BoardElement element) {
        // Blank elements are not added to either layer, so they never draw and never take input.
        if (element.elementType == ElementType.blank) {
            return;
        }
        if (element.isBubble()) {
            frontLayer.addActor(element);
            // The layer is re-sorted after every add, so z-order holds whatever order elements
            // arrive in.
            frontLayer.getChildren().sort(new ZOrderComparator(1));
            return;
        }
        mainLayer.addActor(element);
        mainLayer.getChildren().sort(new ZOrderComparator(1));
    }

    @Override
    public final void build() {
        mainLayer = new Group();
        mainLayer.setTransform(false);
        mainLayer.setTouchable(Touchable.childrenOnly);
        final BoardState level = this.level;
        // This repeats the base size formula, so both layers line up exactly with the board group.
        float width = (float)level.width * 76F + 0.0F;
        float height = (float)level.height * 76F + 6F;
        mainLayer.setSize(width, height);

        frontLayer = new Group();
        frontLayer.setTransform(false);
        frontLayer.setTouchable(Touchable.childrenOnly);
        frontLayer.setSize(width, height);
        // Rows from top to bottom so lower elements are added last
        for (int i = level.height - 1; i >= 0; i--) {
            for (int j = 0; j < level.width; j++) {
                // GridPoint2 compares by x and y, so a fresh point finds the stored entry. Keys
                // must use x for the column and y for the row.
                GridPoint2 pos = new GridPoint2(j, i);
                BoardElement elm = (BoardElement)actors.get(pos);
                if (elm == null) {
                    continue;
                }
                addElement(elm);
            }

        }

        addActor(mainLayer);
        // Scene2d draws children in the order they were added, so the front layer, added last,
        // draws over the main layer.
        addActor(frontLayer);
    }

    public Group mainLayer;

    public Group frontLayer;

    public BoardView(GameBoard board) {
        super(board);
    }
}
