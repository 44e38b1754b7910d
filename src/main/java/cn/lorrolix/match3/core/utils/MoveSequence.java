package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.enums.Direction;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;

/**
 * The drop animation queued on one element: its moves (actions), the cells they pass (points), the
 * actions run before them (pathList) and one sequence run alongside. DispatchRunnable phase 0 clears
 * it.
 */
public final class MoveSequence {
    public Object element;
    public Object actions;
    public Object points;
    public ArrayList pathList;
    public SequenceAction sequence;

    /**
     * A MoveToAction that also carries a Direction.
     */
    public static final class DirectionalMoveAction extends MoveToAction {
        public Direction direction;
    }
}
