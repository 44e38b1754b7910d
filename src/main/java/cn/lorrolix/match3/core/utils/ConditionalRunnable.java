/*
 * Starts the hit on a move sequence's board element only when the flag is false; with a true flag
 * run does nothing.
 */
package cn.lorrolix.match3.core.utils;

import app.board.BoardElement;

public final class ConditionalRunnable implements Runnable {
    public final MoveSequence _owner;
    public final boolean _flag;

    public ConditionalRunnable(MoveSequence owner, boolean flag) {
        this._owner = owner;
        this._flag = flag;
    }

    public final void run() {
        if (!this._flag) {
            ((BoardElement) this._owner.element).onHitStart();
        }
    }
}
