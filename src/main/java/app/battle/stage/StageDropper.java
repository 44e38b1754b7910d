package app.battle.stage;

import app.battle.model.LevelState2;
import app.battle.model.PKBoardGroup;
import app.autoplay.AutoPlayTask;
import app.battle.task.PetAttackHandler;
import app.match.logic.BoardController;
import app.reward.GameBoard;

import java.util.ArrayList;

/** Flow of the PK board: after the explosions the queued target elements go to the player's pet attack. */
public final class StageDropper extends BoardController {

    public StageDropper(GameBoard board) {
        super(board);
    }

    /** A PK battle has no moves, so the level's moves-left message step is left out. */
    @Override
    public void addDropHandlers() {
        super.addDropHandlers();
        ((ArrayList<?>) this.handlers.b).removeIf(h -> h instanceof AutoPlayTask && ((AutoPlayTask) h).taskType == 1);
    }

    @Override
    public void addExplodeHandlers() {
        super.addExplodeHandlers();
        PetAttackHandler attack = new PetAttackHandler(this.game);
        attack.state = (LevelState2) this.game.level;
        attack.pkBoardGroup = (PKBoardGroup) this.game.context.getEffects();
        this.handlers.a(attack);
    }
}
