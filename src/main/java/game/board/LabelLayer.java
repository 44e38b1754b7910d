/*
 * Group for board text labels, holding an actors map, a list of labels, a cache map, the board and
 * the level state. Its nested group ties one cell entry to a label and can redraw the label from
 * that entry's count.
 */
package game.board;

import app.board.BoardState;
import app.board.CellData;
import app.reward.GameBoard;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.bg;

import java.util.ArrayList;
import java.util.HashMap;

public final class LabelLayer extends Group {

    public static final class LabelGroup extends Group {

        public bg labelHolder;

        /**
         * Both labelHolder and textEntry must be set first. The value in labelHolder's field a
         * must be a Label, or the cast fails.
         */
        public final void refreshText() {
            Label lbl = (Label) labelHolder.a;
            int value = textEntry.count;
            // The count is shown as plain digits, so a count of 12 reads as "12".
            lbl.setText(value);
        }

        public CellData.CellSpec textEntry;

        public GameBoard board;
        
    }

 
    public HashMap actors;

    public BoardState level;

    public ArrayList labels;

    public HashMap cache;

	public GameBoard board;
}
