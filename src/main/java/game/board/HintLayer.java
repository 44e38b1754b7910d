/*
 * Scene2d group that holds an actors map, a board and its level state.
 */
package game.board;

import app.board.BoardState;
import app.reward.GameBoard;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.HashMap;

public final class HintLayer extends Group {

    public HashMap actors;

    public GameBoard board;

    public BoardState level;
}
