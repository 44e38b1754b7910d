/*
 * Scene2d group that holds an array of sprite actors, an actors map, the board and the level
 * state. TileClickListener reads its level to find bonus actors at clicked cells.
 */
package game.board;

import app.board.BoardState;
import app.reward.GameBoard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;

public final class TopLayer extends Group {

    public Array<Actor> sprites;

    public HashMap actors;

    public GameBoard board;

    public BoardState level;

}
