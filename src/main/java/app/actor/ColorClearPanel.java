package app.actor;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.StageHolder;
import cn.lorrolix.match3.core.enums.ElementType;

import java.util.ArrayList;
import java.util.List;

/**
 * Partner that, once charged, clears every collectable element of its target type in the visible
 * area of the board. The target type defaults to the partner's own element type.
 */
public class ColorClearPanel extends RolePanel {
    public ElementType targetType;

    public ColorClearPanel(String roleType, int maxCount, StageHolder game) {
        super(roleType, maxCount, game);
        this.targetType = ElementType.getElementType(roleType);
    }

    /** Powers up; its "use" event runs the callback, which explodes the targets and lets play go on. */
    @Override
    public void feedRole(Runnable callback) {
        super.feedRole(callback);
        playPowerupAnim(callback);
    }

    @Override
    public List<BoardElement> collectTargets() {
        BoardState state = this.levelState;
        List<BoardElement> targets = new ArrayList<>();
        for (int y = state.minY; y < state.maxY; y++) {
            for (int x = state.minX; x < state.maxX; x++) {
                BoardElement element = BoardState.getElement(state.elementMap, x, y);
                if (element != null && element.elementType == targetType && element.isCollectable()) {
                    targets.add(element);
                }
            }
        }
        return targets;
    }
}
