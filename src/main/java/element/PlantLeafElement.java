/*
 * A leaf whose direction comes from its element type. On removal it plays a sound and a burst
 * effect matching that direction at its cell centre.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.element.view.PlantLeafActor;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

/** A plant leaf; plantLeafUp, Down, Left and Right point top, bottom, left and right. */
public final class PlantLeafElement extends DirectionalElement {

    public PlantLeafElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
        // Any other type, such as plantLeafUp, keeps the direction the base constructor set.
        if (elementType == ElementType.plantLeafDown) {
            direction = Direction.bottom;
        } else if (elementType == ElementType.plantLeafLeft) {
            direction = Direction.left;
        } else if (elementType == ElementType.plantLeafRight) {
            direction = Direction.right;
        }
    }

    @Override
    public BoardElement copy() {
        // The constructor derives direction again from elementType, so only activated needs
        // copying here.
        PlantLeafElement copy = new PlantLeafElement(posX, posY, elementType, boardView);
        copy.activated = activated;
        copyStateTo(this, copy);
        return copy;
    }

    @Override
    public void createRenderer() {
        this.renderer = new PlantLeafActor(this);
    }

    /** Leaves the board with a sound and the leaf burst of its direction. */
    @Override
    public void removeFromBoard() {
        super.removeFromBoard();
        SoundPlayer.play("game/sound.explode.covering");
        // Example: direction left picks explodeLeft, and any direction other than bottom, left or
        // right gets explodeUp.
        String effectAnim = direction == Direction.bottom ? "explodeDown"
                : direction == Direction.left ? "explodeLeft"
                : direction == Direction.right ? "explodeRight" : "explodeUp";
        // boardView must be both a Group and a GameBoard. With no stage the sound still plays, but
        // no effect is shown.
        Stage stage = ((Group) boardView).getStage();
        if (stage != null) {
            Vector2 cell = ((GameBoard) boardView).getCellCenterStage(posX, posY);
            // The effect goes on the stage root at the cell centre, in stage coordinates.
            ActorFactory.playEffect("game/elePlantLeaf", null, effectAnim, cell.x, cell.y, stage.getRoot(), null);
        }
    }
}
