package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.enums.Direction;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import java.util.ArrayList;

/**
 * pathList and sequence are cleared, and sequence set to null, by DispatchRunnable phase 0.
 */
public final class MoveSequence extends MenuWrapper {
    public ArrayList pathList;
    public SequenceAction sequence;

    /**
     * A MoveToAction that also carries a Direction.
     */
    public final class DirectionalMoveAction extends MoveToAction {
        public Direction direction;
    }
}
