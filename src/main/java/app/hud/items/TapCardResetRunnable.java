package app.hud.items;

/**
 * Turns a tap card face down again, with no reward, once it has re-entered.
 */
public final class TapCardResetRunnable implements Runnable {
    public final TapCardPanel.TapCard card;

    public TapCardResetRunnable(TapCardPanel.TapCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.opened = false;
        card.card = null;
        card.initUI();
    }
}
