/*
 * Receives the result of a rewarded ad for a TapCardPanel and, on the render thread, restores the
 * ad button and, when the ad succeeded, doubles and grants every revealed card's reward and
 * switches the panel to its doubled display.
 */
package app.hud.items;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.common.LorroLixCallback;
import app.debug.SoundPlayer;
import hud.ChestView;
import app.reward.RewardEntry;
import rewards.RewardGranter;

import java.util.ArrayList;

public final class RewardAdCallback implements LorroLixCallback
{
    public final TapCardPanel panel;

    public RewardAdCallback(TapCardPanel paramTapCardPanel)
    {
        this.panel = paramTapCardPanel;
    }

    @Override
    public final void callback(final LorroLixCallback.CallbackData data)
    {
        // The callback may come from another thread, so all actor changes are posted to the libGDX
        // render thread.
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public final void run()
            {
                // The ad button is made white and touchable again whether or not the ad succeeded.
                RewardAdCallback.this.panel.view.adButton.icon.setColor(Color.WHITE);
                TapCardPanel localTapCardPanel = RewardAdCallback.this.panel;
                localTapCardPanel.view.adButton.setTouchable(Touchable.enabled);
                if (data.result)
                {
                    SoundPlayer.play("common/sound.reward.coin");
                    localTapCardPanel.launchFireworks();
                    localTapCardPanel.view.doubleGroup.setVisible(false);
                    ChestView localChestView = localTapCardPanel.view;
                    localChestView.doubledGroup.setVisible(true);
                    localChestView.tipGroup.setVisible(false);
                    localChestView.claimGroup.setVisible(false);
                    // cards is a raw list, so it must hold only TapCard objects for this loop.
                    for (TapCardPanel.TapCard localTapCard : (ArrayList<TapCardPanel.TapCard>)localTapCardPanel.cards)
                    {
                        RewardEntry localRewardEntry = localTapCard.card;
                        // Cards never opened have no reward and are skipped.
                        if (localRewardEntry != null)
                        {
                            // The count is doubled in place and the doubled amount is granted; for
                            // example a 30-coin card becomes 60 and 60 is granted. Any list that
                            // shares this RewardEntry sees the new count.
                            localRewardEntry.count *= 2;
                            RewardGranter.grant(localRewardEntry);
                        }
                    }
                }
            }
        });
    }
}
