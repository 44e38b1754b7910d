/*
 * Handles a tap on a VIP card in a TapCardPanel: if the VIP check passes it opens the card and
 * deals out the rest exactly as the ordinary card listener does, otherwise it shows the buy-VIP
 * dialog. Shared panel state (busy, selectedCard) is changed only on the VIP path.
 */
package app.hud.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.core.VipManager;
import app.debug.SoundPlayer;
import app.dialog.BuyVipDialog;
import cn.lorrolix.match3.core.utils.ActionRunnable;
import app.reward.RewardEntry;

public final class CardVipClickListener extends ClickListener
{
    public final TapCardPanel panel;
    public final TapCardPanel.TapCard card;
    public final RewardEntry reward;

    /**
     * The card is stored with the base TapCard type, but only a VipTapCard can be passed in.
     */
    public CardVipClickListener(TapCardPanel paramTapCardPanel, TapCardPanel.VipTapCard paramVipTapCard, RewardEntry paramRewardEntry)
    {
        this.panel = paramTapCardPanel;
        this.card = paramVipTapCard;
        this.reward = paramRewardEntry;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y)
    {
        // The click sound plays for both outcomes, but only when the panel is free and the card is
        // still closed.
        if ((!this.panel.busy) && (!this.card.opened))
        {
            SoundPlayer.play("common/sound.button.click");
            // Only the value 1 counts as VIP; any other value leads to the dialog branch.
            if (VipManager.getInstance().getOnlineVip2() == 1)
            {
                this.panel.busy = true;
                this.panel.selectedCard = this.card;
                this.panel.view.tipGroup.setVisible(false);
                this.card.open(this.reward, new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        TapCardPanel localTapCardPanel = CardVipClickListener.this.panel;
                        // As in the ordinary listener, onComplete must be an ActionRunnable or
                        // null or the cast throws.
                        localTapCardPanel.dealCards((ActionRunnable) localTapCardPanel.onComplete);
                    }
                });
            }
            else
            {
                // On this path busy stays false and the card stays closed, so the player can tap
                // again after the dialog.
                new BuyVipDialog().build(this.panel.getStage());
            }
        }
    }
}
