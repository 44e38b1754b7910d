package app.battle.layer;

import app.board.BoardElement;
import app.board.StageHolder;
import app.match3.element.ElementFactory;
import app.reward.GameBoard;

import game.board.BoardView;

import java.util.Map;

/** The PK board's element layer: the level's layer, filled from the PK element factory. */
public final class StageElementLayer extends BoardView {

    public StageElementLayer(GameBoard board) {
        super(board);
    }

    @Override
    public BoardElement createElement(int x, int y, Map<String, String> layers, StageHolder holder) {
        return ElementFactory.createElement(x, y, layers, holder);
    }
}
