/*
 * Group that holds a lookup map, a list of pending moves, a tile lookup callback and the level
 * state.
 */
package game.board;

import app.board.BoardState;
import cn.lorrolix.match3.core.entity.TileLookupCallback;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.HashMap;

public final class PendingLayer extends Group {

    /**
     * As an inner class rather than a static one, each instance needs an enclosing PendingLayer.
     */
    public final class PendingMove {

        public String key;

        public boolean locked;

        public boolean visible;

        
    }


    public HashMap lookup;

    public ArrayList pending;
    
	public TileLookupCallback entity;
	
	public BoardState level;

}
