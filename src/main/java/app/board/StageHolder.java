/*
 * Anything that supplies its stage; BoardElement casts it to GameBoard.
 */
package app.board;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface StageHolder {
    Stage getStage();
}
