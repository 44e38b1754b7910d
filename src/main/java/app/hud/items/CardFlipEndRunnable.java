/*
 * Swaps a TapCard from its back face to its front face, and is run at the midpoint of a flip
 * animation when the card is scaled to zero width.
 */
package app.hud.items;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class CardFlipEndRunnable implements Runnable
{
    public final TapCardPanel.TapCard card;

    public CardFlipEndRunnable(TapCardPanel.TapCard paramTapCard)
    {
        this.card = paramTapCard;
    }

    @Override
    public final void run()
    {
        TapCardPanel.TapCard localTapCard = this.card;
        ((Group)localTapCard.cardViews.offGroup).setVisible(false);
        ((Group)localTapCard.cardViews.onGroup).setVisible(true);
    }
}
