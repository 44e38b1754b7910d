/*
 * Same-color special element. The constructor maps sameA to sameF onto eleA to eleF as the first
 * type of a new same magic. A SameActor plays create on init, create2 on the first refresh and
 * explode on a state refresh. Behaviour splits on data.forceExplode: only then can the cell be
 * filled, the drop skip the explode sound, and getDelay return 0.66 seconds.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.debug.SoundPlayer;
import app.element.view.SameActor;
import app.magic.SameColorMagic;
import app.magic.factory.MagicFactory;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

public final class SameColorElement extends SpecialElement {
    public SameColorElement(int posX, int posY, ElementType elementType, StageHolder boardView) {
        super(posX, posY, elementType, boardView);
        SameColorMagic m = (SameColorMagic) MagicFactory.createMagic(MagicType.same);
        // Element types outside sameA to sameF leave firstType unset.
        if (elementType == ElementType.sameA) {
            m.firstType = ElementType.eleA;
        } else if (elementType == ElementType.sameB) {
            m.firstType = ElementType.eleB;
        } else if (elementType == ElementType.sameC) {
            m.firstType = ElementType.eleC;
        } else if (elementType == ElementType.sameD) {
            m.firstType = ElementType.eleD;
        } else if (elementType == ElementType.sameE) {
            m.firstType = ElementType.eleE;
        } else if (elementType == ElementType.sameF) {
            m.firstType = ElementType.eleF;
        }
        setMagic(m);
    }

    @Override
    public void onInit() {
        SameActor ele = (SameActor) renderer;
        ele.animation.play("create", false, true);
        ele.animation.queueIdle("idle");
        // The skin is taken from the actor's element letter once the create animation has been
        // started.
        String e = ele.getElementLetter();
        ele.animation.setSkin(e);
    }

    @Override
    public void createRenderer() {
        renderer = new SameActor(this);
    }

    @Override
    public BoardElement copy() {
        SameColorElement c = new SameColorElement(posX, posY, elementType, boardView);
        copyStateTo(this, c);
        return c;
    }

    @Override
    public boolean canFallFrom() {
        return false;
    }

    @Override
    public void refreshState() {
        super.refreshState();
        SameActor ele = (SameActor) renderer;
        ele.animation.play("explode", false, true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // board.activatedSames makes create2 and idle2 play only once per element while it stays
        // listed. Later refreshes run only the base refresh.
        if (!board.activatedSames.contains(this)) {
            board.activatedSames.add(this);
            SameActor ele = (SameActor) renderer;
            ele.animation.play("create2", false, true);
            ele.animation.queueIdle("idle2");
        }
    }

    @Override
    public boolean canFill() {
        if (!this.data.forceExplode) {
            return false;
        }
        return true;
    }

    @Override
    public void onBeforeDrop() {
        if (!this.data.forceExplode) {
            SoundPlayer.play("game/sound.explode.same");
        }
    }

    @Override
    public float getDelay() {
        if (data.forceExplode) {
            return 0.66f;
        }
        return super.getDelay();
    }
}
