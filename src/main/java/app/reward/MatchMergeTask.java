package app.reward;

import app.board.BoardElement;
import app.debug.SoundPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Removes two board elements, plays the upgrade sound and creates a new element
 * at the first element's position.
 */
public final class MatchMergeTask implements Runnable {
    
    /** The board screen containing both elements. */
    public final GameBoard screen;
    
    public final BoardElement first;
    
    public final BoardElement second;
    
    public final Map matches;

    /**
     * The matches map is handed unchanged to createElement for the new element.
     */
    public MatchMergeTask(GameBoard screen, BoardElement one, BoardElement two, HashMap matches) {
        this.screen = screen;
        this.first = one;
        this.second = two;
        this.matches = matches;
    }

    @Override
    public final void run() {
        // The new element takes the first element's position, read after that element is removed.
        BoardElement element = this.first;
        element.remove();
        this.second.remove();
        SoundPlayer.play("common/sound.winstreak.upgrade");
        BoardElement piece = this.screen.createElementAt(element.posX, element.posY, (HashMap)this.matches);
        // The new element is initialised only after both old ones are gone.
        piece.onInit();
    }
}
