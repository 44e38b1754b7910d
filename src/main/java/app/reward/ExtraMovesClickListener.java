/*
 * Opens the supply dialog from a DialogGroup's extra-moves button and wires its three purchase
 * callbacks. Each callback reaches the group's board through its game context, asks it to show 3,
 * 5 or 10 added moves, and updates the group's board state flags once that display finishes.
 */
package app.reward;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.board.BoardState;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.dialog.SupplyDialog;

/**
 * Listener for clicking the extra moves button.
 * Shows the supply dialog; each of its options adds 3, 5 or 10 moves to the game.
 */
public final class ExtraMovesClickListener extends ClickListener {
    
    /** The dialog group that owns this button. */
    public final DialogGroup owner;

    public ExtraMovesClickListener(DialogGroup owner) {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.play("common/sound.button.click");
        // The click sound plays before the guard, so a blocked click still sounds. No dialog opens
        // when the group has no stage or the board state is moving.
        final DialogGroup screen = this.owner;
        Stage stage = screen.getStage();
        if ((stage == null) || screen.state.moving) return;
        SupplyDialog dialog = new SupplyDialog(screen.state);
        dialog = (SupplyDialog) dialog.build(stage);
        
        // Each option adds its number of moves
        dialog.onAdd3Bought = new Runnable() {
            @Override
            public final void run() {
                // owner is read when the option runs, not at click time. Its stage holder must be
                // a GameBoard, or the cast below throws.
                StageHolder holder = owner.stage.getStageHolder();
                Runnable done = new Runnable() {
                    @Override
                    public final void run() {
                        // Runs after the added moves are shown: swapping is cleared and started is
                        // set on the owner's current state.
                        BoardState state = owner.state;
                        state.swapping = false;
                        state.started = true;
                    }
                };
                ((GameBoard)holder).showAddMoves(3, done);
            }
        };
        // Same steps as the 3-move option, with 5 moves.
        dialog.onAdd5Bought = new Runnable() {
            @Override
            public final void run() {
                StageHolder holder = owner.stage.getStageHolder();
                Runnable done = new Runnable() {
                    @Override
                    public final void run() {
                        BoardState state = owner.state;
                        state.swapping = false;
                        state.started = true;
                    }
                };
                ((GameBoard)holder).showAddMoves(5, done);
            }
        };
        // Same steps as the 3-move option, with 10 moves.
        dialog.onAdd10Bought = new Runnable() {
            @Override
            public final void run() {
                StageHolder holder = owner.stage.getStageHolder();
                Runnable done = new Runnable() {
                    @Override
                    public final void run() {
                        BoardState state = owner.state;
                        state.swapping = false;
                        state.started = true;
                    }
                };
                ((GameBoard)holder).showAddMoves(10, done);
            }
        };
    }
}
