/*
 * A coke machine that can span several cells through GroupedElement. Each part resolves to
 * mergeTarget when it is set, so the color, remaining count and renderer of that one element are
 * shared by the group. Every hit or refresh switches the machine to a random basic color other
 * than the current one, plays the explode animation for the current remaining count, and lowers
 * remaining. board.refreshedElements and board.countedElements limit the refresh and the match
 * count to one per group while the group stays in those sets. The machine never falls, fills or
 * drops, and when removed while exploding it shows an effect skinned by its color before the last
 * switch.
 */
package element;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.HashMap;

import animation.SpineEleFlyTopEffect;
import app.core.GameApp;
import app.board.BoardElement;
import app.board.CollectMover;
import app.board.StageHolder;
import app.debug.ActorFactory;
import app.debug.SoundPlayer;
import app.element.view.CokeMachineActor;
import app.magic.factory.ElementFactory;
import app.reward.GameBoard;
import app.widgets.SpineActor;

public final class CokeMachineElement extends GroupedElement {
    /**
     * Color the machine counts as right now for matching and swapping; it is replaced on every
     * refresh.
     */
    public ElementType currentType;
    /**
     * Color held before the most recent switch; createActor and the removal effect use it for
     * their skin.
     */
    public ElementType originalType;
    /**
     * Counts down from 5; each group refresh plays the explode animation for the current value and
     * then subtracts one.
     */
    public int remaining = 5;

    public CokeMachineElement(int i, int i2, ElementType elementType, StageHolder stageHolder) {
        super(i, i2, elementType, stageHolder);
        if (this.elementType == ElementType.cokeMachineA) {
            this.currentType = ElementType.eleA;
        } else if (this.elementType == ElementType.cokeMachineB) {
            this.currentType = ElementType.eleB;
        } else if (this.elementType == ElementType.cokeMachineC) {
            this.currentType = ElementType.eleC;
        } else if (this.elementType == ElementType.cokeMachineD) {
            this.currentType = ElementType.eleD;
        } else if (this.elementType == ElementType.cokeMachineE) {
            this.currentType = ElementType.eleE;
        } else if (this.elementType == ElementType.cokeMachineF) {
            this.currentType = ElementType.eleF;
        }
        // Both fields start as the mapped color, so before any refresh the effect and collect skin
        // use the starting color.
        this.originalType = this.currentType;
    }

    @Override
    public final void createRenderer() {
        CokeMachineActor cokeMachineActor = new CokeMachineActor(this);
        cokeMachineActor.state = this;
        this.renderer = cokeMachineActor;
    }

    @Override
    public final BoardElement copy() {
        CokeMachineElement cokeMachineElement = new CokeMachineElement(this.posX, this.posY, this.elementType, this.boardView);
        cokeMachineElement.currentType = this.currentType;
        cokeMachineElement.originalType = this.originalType;
        cokeMachineElement.remaining = this.remaining;
        copyStateTo(this, cokeMachineElement);
        return cokeMachineElement;
    }

    @Override
    public final void onHit() {
        // A hit goes through the same refresh path, so it also switches color and lowers
        // remaining.
        onRefresh();
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        // Grouped parts delegate to the shared element, so every check and change below acts on it
        // rather than on this part.
        final CokeMachineElement cokeMachineElement = this.mergeTarget == null ? this : (CokeMachineElement) this.mergeTarget;
        // A grouped machine is refreshed only once per pass
        if (this.board.refreshedElements.contains(cokeMachineElement)) {
            return;
        }
        this.board.refreshedElements.add(cokeMachineElement);
        // Saved before the switch so removeFromBoard and createActor still show the color that was
        // hit.
        cokeMachineElement.originalType = cokeMachineElement.currentType;
        // Switch to a random basic color other than the current one
        HashMap hashMap = new HashMap(cokeMachineElement.board.levelData.getBasicElementChance());
        // The map is copied so removing the current color does not alter the level's chance table;
        // for example, with chances for A to D and current eleB, the pick is among A, C and D.
        hashMap.remove(cokeMachineElement.currentType.code);
        cokeMachineElement.currentType = ElementFactory.pickRandomElement(hashMap);
        CokeMachineActor cokeMachineActor = (CokeMachineActor) cokeMachineElement.renderer;
        // The skin is set from the new color right after the switch, read back through the actor's
        // element.
        cokeMachineActor.animation.setSkin(((CokeMachineElement) cokeMachineActor.element).getElementType().code);
        int i = cokeMachineActor.state.remaining;
        // Animations play only while remaining is 1 to 5; for example, remaining 5 plays the
        // explode name built from 5 and queues the idle name built from 4. At 0 or below no
        // animation is set, but remaining still drops.
        if (i >= 1 && i <= 5) {
            final String explodeName = android.support.v4.media.a_2.e(i, "explode");
            final String idleName = i >= 1 ? android.support.v4.media.a_2.e(i - 1, "idle") : null;
            cokeMachineActor.animation.setAnimation(explodeName, false, true);
            if (idleName != null) {
                cokeMachineActor.animation.addAnimation(idleName);
            }
        }
        cokeMachineElement.remaining--;
    }

    @Override
    public final void refreshState() {
        // refreshState goes through onRefresh too, so the same once-per-group guard applies.
        onRefresh();
    }

    @Override
    public final int getMatchCount() {
        final CokeMachineElement cokeMachineElement = this.mergeTarget == null ? this : (CokeMachineElement) this.mergeTarget;
        // Only the first part of a group that is asked contributes; later parts return 0, so the
        // group counts once.
        if (this.board.countedElements.contains(cokeMachineElement)) {
            return 0;
        }
        this.board.countedElements.add(cokeMachineElement);
        // The count comes from the game context's effects for the coke target code rather than
        // from a fixed number.
        return ((GameBoard) this.boardView).context.getEffects().getCount(TargetType.coke.code);
    }

    @Override
    public final boolean canFill() {
        return false;
    }

    @Override
    public final boolean canFallFrom() {
        return false;
    }

    @Override
    public final boolean canDrop() {
        return false;
    }

    @Override
    public final boolean isBubble() {
        return true;
    }

    @Override
    public final boolean canSwapInto(BoardElement boardElement) {
        return getElementType() == boardElement.getElementType();
    }

    @Override
    public final void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.barrier");
    }

    @Override
    public final void removeFromBoard() {
        super.removeFromBoard();
        // The effect plays only when the removal is an explosion.
        if (this.isExploding) {
            CokeMachineElement cokeMachineElement = this.mergeTarget == null ? this : (CokeMachineElement) this.mergeTarget;
            String str2 = cokeMachineElement.originalType.code;
            // The effect is placed at the centre of the cell offset by one in both x and y from
            // this part.
            Vector2 cellCenterStage = ((GameBoard) this.boardView).getCellCenterStage(this.posX + 1, this.posY + 1);
            float f = cellCenterStage.x;
            float f2 = cellCenterStage.y;
            Stage stage = this.boardView.getStage();
            // Without a stage there is no root to attach the effect to, so it is skipped.
            if (stage != null) {
                ActorFactory.showSpineEffect("game/eleCokeMachine", str2, "explode", f, f2, stage.getRoot(), null);
            }
        }
    }

    @Override
    public final Actor createActor() {
        SpineActor actor = GameApp.getInstance().spines.create("game/imgCokeMachine", 1.0f);
        actor.setAnimation("collect", false);
        actor.setSkin((this.mergeTarget == null ? this : (CokeMachineElement) this.mergeTarget).originalType.code);
        return actor;
    }

    @Override
    public final CollectMover createFlyEffect() {
        return new SpineEleFlyTopEffect();
    }

    @Override
    public final ElementType getElementType() {
        // Reads the shared element's current color so every part of a group reports the same type.
        return (this.mergeTarget == null ? this : (CokeMachineElement) this.mergeTarget).currentType;
    }

    @Override
    public final String getImageName() {
        return TargetType.coke.code;
    }
}
