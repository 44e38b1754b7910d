/*
 * A callback that, when run, calls addCount on the board effects with the slot index its target
 * stored, going through the element's GameBoard context.
 */
package app.board;

import app.reward.GameBoard;

public final class ElementFlyTargetCallback implements Runnable {
    public final ElementFlyTarget target;

    public ElementFlyTargetCallback(ElementFlyTarget analyzer) {
        this.target = analyzer;
    }

    @Override
    public final void run() {
        ((GameBoard) this.target.element.boardView).context.getEffects().addCount(this.target.index);
    }
}
