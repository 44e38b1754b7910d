/*
 * On click, plays the button-click sound and opens the reward dialog on the owning LevelMap's
 * stage.
 */
package ui.screens;

import app.core.DialogHelper;
import app.debug.SoundPlayer;
import app.rewards.RewardData;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that plays the click sound and shows a reward-info dialog.
 */
public final class ShowInfoListener extends ClickListener
{
    public final LevelMap owner;

    public ShowInfoListener(LevelMap owner)
    {
        this.owner = owner;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y)
    {
        SoundPlayer.play("common/sound.button.click");
        // Requires owner.levels to be set and its polynomials field to be a Group. getStage()
        // stays null until the map is added to a stage.
        DialogHelper.showRewardDialog((Group) this.owner.levels.polynomials, RewardData.getRewards(),
                this.owner.getStage());
    }
}
