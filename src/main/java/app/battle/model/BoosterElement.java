/*
 * A pooled match-3 element for PK levels whose board is a LevelState2. When it starts while
 * active, it adds itself to the board's matched list. If the board is idle and its code equals the
 * level's target code, it also queues itself once in pendingItems. Its renderer swaps its art when
 * the level ends and marks it while selected.
 */
package app.battle.model;

import androidx.appcompat.widget.r0_2;

import app.board.BoardElement;
import app.board.BoardState;
import app.board.StageHolder;
import app.core.GameApp;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.utils.Pools;

import element.GameElement;

public final class BoosterElement extends GameElement {

    public BoosterElement() {
    }

    public BoosterElement(int i, int i2, ElementType elementType, StageHolder stageHolder) {
        super(i, i2, elementType, stageHolder);
    }

    @Override
    public void createRenderer() {
        ElementRenderer elementRenderer = new ElementRenderer(this);
        elementRenderer.level = (LevelState2) this.board;
        // altRegion replaces the normal texture once the level has ended; reminderRegion is drawn
        // over the element while it is selected.
        elementRenderer.altRegion = GameApp.getInstance().assets.getRegion(r0_2.g(this.elementType.imageName, "2"));
        elementRenderer.reminderRegion = GameApp.getInstance().assets.getRegion("gamePK/currTargetRemider");
        this.renderer = elementRenderer;
    }

    @Override
    public void removeFromBoard() {
        // The cell is cleared before the object goes back to the pool, because a freed instance
        // can be handed out again and must not be touched afterwards.
        this.board.putElement(this.posX, this.posY, null);
        remove();
        Pools.get(BoosterElement.class).free(this);
    }


    @Override
    public void onStart() {
        if (this.active) {
            reportMatch();
            BoardState boardState = this.board;
            if (!boardState.swapping && !boardState.moving) {
                String str = ((LevelState2) boardState).targetCode;
                if (str != null && this.elementType.code.equals(str)) {
                    LevelState2 levelState2 = (LevelState2) this.board;
                    // The contains check keeps pendingCount2 in step with the list: a second start
                    // of the same element adds nothing and counts nothing.
                    if (!levelState2.pendingItems.contains(this)) {
                        levelState2.pendingItems.add(this);
                        levelState2.pendingCount2++;
                    }
                }
            }
        }
    }

    public void reportMatch() {
        if (!this.board.matchedElements.contains(this)) {
            this.board.matchedElements.add(this);
        }
    }

    @Override
    public BoardElement copy() {
        // copyStateTo then carries over the rest of this element's state.
        BoosterElement boosterElement = new BoosterElement(this.posX, this.posY, this.elementType, this.boardView);
        BoardElement.copyStateTo(this, boosterElement);
        return boosterElement;
    }
}
