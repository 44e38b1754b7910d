/*
 * Handles a tap on an ordinary card in a TapCardPanel by locking the panel, recording the card as
 * the selection and flipping it to show its reward, then dealing out the rest of the cards.
 */
package app.hud.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.debug.SoundPlayer;
import cn.lorrolix.match3.core.utils.ActionRunnable;
import app.reward.RewardEntry;

public final class CardClickListener extends ClickListener
{
    public final TapCardPanel panel;
    public final TapCardPanel.TapCard card;
    public final RewardEntry reward;

    public CardClickListener(TapCardPanel paramTapCardPanel, TapCardPanel.TapCard paramTapCard, RewardEntry paramRewardEntry)
    {
        this.panel = paramTapCardPanel;
        this.card = paramTapCard;
        this.reward = paramRewardEntry;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y)
    {
        // Ignored while the panel is busy or when this card is already face up, so only the first
        // accepted tap on a panel opens a card.
        if ((!this.panel.busy) && (!this.card.opened))
        {
            SoundPlayer.play("common/sound.button.click");
            this.panel.busy = true;
            this.panel.selectedCard = this.card;
            this.panel.view.tipGroup.setVisible(false);
            // open flips the card in 0.4 s and only then runs this callback, so the other cards
            // start flipping after the chosen one finishes.
            this.card.open(this.reward, new Runnable()
            {
                @Override
                public final void run()
                {
                    TapCardPanel localTapCardPanel = CardClickListener.this.panel;
                    // The cast requires onComplete to be an ActionRunnable or null; any other
                    // Runnable throws ClassCastException here.
                    localTapCardPanel.dealCards((ActionRunnable) localTapCardPanel.onComplete);
                }
            });
        }
    }
}
