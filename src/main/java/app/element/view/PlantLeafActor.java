/*
 * Shows a plant leaf as the game/elePlantLeaf Spine animation. setupAnimation picks a random leaf
 * skin and then loops the idle clip that matches the leaf's direction.
 */
package app.element.view;

import cn.lorrolix.match3.core.enums.Direction;

import com.badlogic.gdx.utils.Array;

import app.board.BoardElement;
import app.core.GameApp;
import element.PlantLeafElement;

public final class PlantLeafActor extends SpineElementActor {
    public PlantLeafActor(BoardElement e) {
        super(e);
    }

    @Override
    public final void setupAnimation() {
        animation = GameApp.getContext().assets.loadAnimation("game/elePlantLeaf");
        Array<String> ids = new Array<>();
        ids.add("leaf1");
        ids.add("leaf2");
        ids.add("leaf3");
        // Array.random picks one of leaf1, leaf2 or leaf3 each time, so leaves built one after
        // another can differ.
        animation.setSkin(ids.random());
        PlantLeafElement state = (PlantLeafElement) element;
        String idleName = "idleUp";
        // A direction of top, null or any value other than the three checked below keeps idleUp.
        // Bottom, left and right select idleDown, idleLeft and idleRight.
        if (state.direction != Direction.top) {
            if (state.direction == Direction.bottom) {
                idleName = "idleDown";
            } else if (state.direction == Direction.left) {
                idleName = "idleLeft";
            } else if (state.direction == Direction.right) {
                idleName = "idleRight";
            }
        }
        animation.setAnimation(idleName, true, true);
    }
}
