/*
 * Scene2d group that holds a game board, its level state and an untyped map of actors.
 */
package game.board;

import app.board.BoardState;
import app.reward.GameBoard;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.HashMap;

public final class ActorLayer extends Group {

    public GameBoard board;

    public BoardState level;

    public HashMap actors;
}
