/*
 * Locker tile that blocks swapping, falling, dropping and filling until its first refresh sets
 * unlocked, after which all four are allowed. Its renderer is given eleLocker as the active
 * texture and eleLocker2 as the inactive one. Dropping it plays the hard barrier sound.
 */
package element;

import app.board.BoardElement;
import app.board.StageHolder;
import app.element.view.ToggleTextureView;
import app.debug.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;
import app.core.GameApp;

public final class LockerElement extends BoardElement {
    /**
     * Only onRefresh sets this, and nothing here sets it back to false; copy() carries it across
     * after the base state.
     */
    public boolean unlocked = false;

    public LockerElement(int x, int y, ElementType elementType, StageHolder boardView) {
        super(x, y, elementType, boardView);

    }

    @Override
    public boolean canSwapInto(BoardElement targetElement) {
        return unlocked;
    }

    @Override
    public boolean canFallFrom() {
        return unlocked;
    }

    @Override
    public boolean canDrop() {
        return unlocked;
    }

    @Override
    public boolean canFill() {
        return unlocked;
    }

    @Override
    public BoardElement copy() {
        LockerElement targetElement = new LockerElement(posX, posY, elementType, boardView);
        BoardElement.copyStateTo(this, targetElement);
        targetElement.unlocked = unlocked;
        return targetElement;
    }

    @Override
    public void onRefresh() {
        // Base refresh runs first, then the locker opens, so all four permission checks return
        // true from this point on.
        super.onRefresh();
        unlocked = true;
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void createRenderer() {
        ToggleTextureView view = new ToggleTextureView(this);
        view.data = this;
        view.activeTexture = GameApp.getInstance().resources.loadTexture("element/eleLocker");
        view.inactiveTexture = GameApp.getInstance().resources.loadTexture("element/eleLocker2");
        this.renderer = view;
    }

    @Override
    public void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.hardbarrier");
    }
}
