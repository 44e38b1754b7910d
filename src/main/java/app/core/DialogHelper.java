/*
 * Shows short text popups and a reward preview bubble on a scene2d Stage. showToast looks its text
 * up by key first, while the two message methods hand their text straight to a ToastGroup.
 * showRewardDialog removes any earlier preview found by the shared name "__PREVIEW_ACTOR" and
 * builds a new one from the "rewardDialog" layout. It lays the rewards out in a row, places the
 * bubble above the anchor and pulls it back inside the screen, after which the bubble plays a
 * named show action and removes itself.
 */
package app.core;

import cn.lorrolix.reward.RewardType;

import cn.lorrolix.ui.commons.BubbleToast;
import cn.lorrolix.ui.commons.ToastGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.android.gms.internal.ads.zb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config.GameConfig;
import app.debug.ActorLayout;
import app.debug.UiLoader;
import app.core.GameApp;
import app.hud.items.AdRewardData;
import app.hud.items.CardList;
import app.hud.items.EmptyPanel;
import app.i18n.LanguageProvider;
import app.reward.RewardEntry;

public final class DialogHelper {
    public static void showToast(String key, float x, float y, int direction, Stage stage) {
        BubbleToast.show(LanguageProvider.getString(key), x, y, direction, stage);
    }

    public static void showRewardDialog(Actor anchor, List rewards, Stage stage) {
        // Looking up the fixed name lets a new call replace the preview shown before instead of
        // stacking a second one. Its actions are cleared so none keep running on the detached
        // actor.
        Actor previous = stage.getRoot().findActor("__PREVIEW_ACTOR");
        if (previous != null && previous.getParent() != null) {
            previous.clearActions();
            previous.remove();
        }

        AdRewardData dialog = new AdRewardData();
        zb views = new zb();
        dialog.adReward = views;
        dialog.rewards = rewards;
        UiLoader.load(dialog, "rewardDialog");
        views.a = (Group) dialog.findActor("contentGroup");
        views.b = (Image) dialog.findActor("bg");
        views.c = (Image) dialog.findActor("direct");
        CardList cardList = new CardList();
        cardList.extraRewards = new ArrayList();
        cardList.rewards = rewards;
        if (rewards != null && rewards.size() > 0) {
            Iterator iterator = rewards.iterator();
            ArrayList items;
            // items is the same list as cardList.extraRewards, so each built item is both recorded
            // there and added as a child of the card list.
            for (items = cardList.extraRewards; iterator.hasNext(); ) {
                RewardEntry entry = (RewardEntry) iterator.next();
                Group item = new EmptyPanel();
                UiLoader.load(item, "simpleRewardItem");
                Label numLabel = (Label) item.findActor("numLabel");
                Image image = (Image) item.findActor("img");
                numLabel.setText("+" + entry.count);
                GameApp app = GameApp.getInstance();
                RewardType type = entry.type;
                String imageName = type.image;
                image.setDrawable(app.assets.getDrawable(imageName));
                image.setName(type.code);
                items.add(item);
                cardList.addActor(item);
            }

            if (items != null && items.size() > 0) {
                // Lay the items out in one row, 10 units apart.
                float spacing = 10f;
                // Every item is assumed to be as large as the first. With three items 100 wide,
                // the x positions are 0, 110 and 220, and the row is 3*100 + 2*10 = 320 wide.
                float itemWidth = ((Actor) items.get(0)).getWidth();
                float itemHeight = ((Actor) items.get(0)).getHeight();
                float itemsWidth = items.size() * itemWidth;
                float totalWidth = spacing * (items.size() - 1) + itemsWidth;
                for (int index = 0; index < items.size(); ++index) {
                    ((Actor) items.get(index)).setPosition((itemWidth + spacing) * index, 0f);
                }

                cardList.setSize(totalWidth, itemHeight);
            }
        }

        cardList.setOrigin(1);
        float padding = 40f;
        // Adds 40 units of padding on each side, so a 320 by 100 row gives a 400 by 180 dialog.
        // The arrow is centred at x = 200 minus half its width, 15 units below the bottom edge.
        float dialogWidth = cardList.getWidth() + padding + padding;
        float dialogHeight = cardList.getHeight() + padding + padding;
        dialog.setSize(dialogWidth, dialogHeight);
        ((Group) views.a).setSize(dialogWidth, dialogHeight);
        ((Image) views.b).setSize(dialogWidth, dialogHeight);
        Image arrow = (Image) views.c;
        arrow.setPosition(dialogWidth / 2f - arrow.getWidth() / 2f, -15f);
        ((Group) views.a).addActor(cardList);
        ActorLayout.centerVertically(cardList);
        dialog.setOrigin(5);
        dialog.setName("__PREVIEW_ACTOR");
        // This is the anchor's top centre in stage coordinates; alignment 1 places the dialog's
        // centre 100 units above it.
        Vector2 anchorPosition = anchor.localToStageCoordinates(new Vector2(anchor.getWidth() / 2f, anchor.getHeight()));
        dialog.setPosition(anchorPosition.x, anchorPosition.y + 100f, 1);
        stage.addActor(dialog);
        if (dialog.getStage() != null) {
            // Keep the dialog inside the screen; the arrow moves back to keep pointing at the anchor.
            Vector2 stagePosition = dialog.localToStageCoordinates(new Vector2(0f, 0f));
            float x = stagePosition.x;
            float margin = 10;
            zb dialogViews = dialog.adReward;
            // Example: a left edge at x = -30 gives an offset of 40, so the dialog moves 40 to the
            // right. The arrow moves left by up to 40, but never closer than 40 units to the
            // dialog's left edge.
            if (x < margin) {
                float offset = margin - x;
                dialog.moveBy(offset, 0f);
                float shift = Math.min(offset, ((Image) dialogViews.c).getX() - 40f);
                ((Image) dialogViews.c).moveBy(-shift, 0f);
            }

            // On the right side the arrow moves right instead, limited so that its right edge
            // (alignment 16) stays at least 40 units inside the dialog.
            if (dialog.getWidth() + stagePosition.x > GameConfig.screenWidth - margin) {
                float offset = dialog.getWidth() + stagePosition.x - (GameConfig.screenWidth - margin);
                dialog.moveBy(-offset, 0f);
                float shift = Math.min(offset, dialog.getWidth() - 40f - ((Image) dialogViews.c).getX(16));
                ((Image) dialogViews.c).moveBy(shift, 0f);
            }

            // Only the top is pulled back, by moving the dialog down until its top meets the
            // screen height; the arrow is not moved here.
            float top = dialog.getHeight() + stagePosition.y;
            float screenHeight = GameConfig.screenHeight;
            if (top > screenHeight) {
                dialog.moveBy(0f, screenHeight - (dialog.getHeight() + stagePosition.y));
            }
        }

        // The dialog starts fully transparent. The sequence runs the named show action and then
        // removes the dialog, so it leaves the stage on its own.
        dialog.setColor(Color.CLEAR);
        dialog.addAction(Actions.sequence(GameApp.getInstance().actions.createAction("action_dialog/ToastDialogShow"), Actions.removeActor()));
    }

    public static void showMessageDialog(String message, Stage stage) {
        ToastGroup toast = new ToastGroup();
        toast.setMessage(message);
        toast.show(stage);
    }

    /**
     * Same as showMessageDialog except that it calls showWarning; the text is shown as given, not
     * looked up by key.
     */
    public static void showMessageDialogVariant(String message, Stage stage) {
        ToastGroup toast = new ToastGroup();
        toast.setMessage(message);
        toast.showWarning(stage);
    }
}
