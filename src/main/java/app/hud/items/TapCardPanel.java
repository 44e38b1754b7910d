/*
 * Runs a pick-a-card reward screen: a click listener opens one TapCard with TapCard.open and then
 * calls dealCards, which reveals every other closed card with staggered flips and then runs the
 * finish callback. The listeners set busy and selectedCard before opening, so further taps are
 * rejected. collectSelectedCard grants the chosen reward and merges it into collectedCards for a
 * three-slot summary in view, while launchFireworks and pulseSelected add effects. Rewards for the
 * unchosen cards come from cardPool.
 */
package app.hud.items;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;
import java.util.Iterator;

import app.battle.model.OnceRunnable;
import app.board.BoardState;
import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.widgets.ShopRow;
import cn.lorrolix.match3.core.utils.ActionRunnable;
import app.core.GameApp;
import hud.ChestView;
import app.reward.RewardEntry;
import rewards.RewardGranter;
import rewards.RewardPool;

public final class TapCardPanel extends ShopRow
{
    public ChestView view;
    /**
     * Raw list that must hold only TapCard objects; dealCards and RewardAdCallback cast each
     * element.
     */
    public ArrayList cards;
    public RewardPool cardPool;
    /**
     * Set by the click listeners to the card the player tapped.
     */
    public TapCard selectedCard;
    /**
     * Set true by the click listeners before opening a card; they refuse clicks while it is true.
     */
    public boolean busy;
    /**
     * The click listeners cast this to ActionRunnable, so it must be one or null.
     */
    public Runnable onComplete;
    public BoardState particles;
    /**
     * Raw list of RewardEntry objects merged by type; it must exist before collectSelectedCard
     * runs.
     */
    public ArrayList collectedCards;

    // Reveals every card that is still closed, one after another.
    public final void dealCards(ActionRunnable paramActionRunnable)
    {
        // j sets the start delay (j times 0.1 s, so the first closed card starts at 0.5 s) and k
        // indexes the pool rewards; both advance only for closed cards.
        int j = 5;
        int k = 0;
        for (int i = 0; i < this.cards.size(); i++)
        {
            TapCard localTapCard = (TapCard)this.cards.get(i);
            if (!localTapCard.opened)
            {
                // Reward choice: the next pool reward while any remain, then vipReward for a VIP
                // card, else defaultReward. For example with one pool reward and two closed cards,
                // an ordinary card then a VIP card, they get rewards[0] and vipReward.
                RewardPool localRewardPool = this.cardPool;
                RewardEntry localRewardEntry = localRewardPool.defaultReward;
                if (k < localRewardPool.rewards.size())
                    localRewardEntry = this.cardPool.rewards.get(k);
                else if (localTapCard instanceof VipTapCard)
                    localRewardEntry = this.cardPool.vipReward;
                float f = j * 0.1F;
                // Marking the card opened here keeps taps and later calls from opening it again.
                localTapCard.opened = true;
                localTapCard.card = localRewardEntry;
                TapCardViews localViews = localTapCard.cardViews;
                ((Label)localViews.countLabel).setText("" + localRewardEntry.count);
                Image localImage = (Image)localViews.rewardImage;
                localImage.setDrawable(GameApp.getInstance().resources.getDrawable(localRewardEntry.type.image));
                // Scales x to 0 in 0.1 s, runs CardFlipEndRunnable at that edge-on point, then
                // scales back in 0.1 s.
                localTapCard.addAction(Actions.sequence(Actions.delay(f),
                        Actions.scaleTo(0.0F, 1.0F, 0.1F, Interpolation.pow2In), Actions.run(new CardFlipEndRunnable(localTapCard)),
                        Actions.scaleTo(1.0F, 1.0F, 0.1F, Interpolation.pow2Out)));
                j++;
                k++;
            }
        }
        // The finish callback is wrapped in OnceRunnable and scheduled on the panel 1.0 s after
        // this call whatever the card count; with five closed cards the last flip starts at 0.9 s
        // and ends at 1.1 s.
        addAction(Actions.sequence(Actions.delay(1.0F), Actions.run(new OnceRunnable(1, paramActionRunnable))));
    }

    public final void pulseSelected()
    {
        Actor localActor = this.selectedCard;
        if (localActor != null)
        {
            // Loops forever, growing to 1.2 over 1.2 s and shrinking back over 1.2 s, until the
            // action is removed.
            localActor.addAction(Actions.sequence(Actions.forever(Actions.sequence(
                    Actions.scaleTo(1.2F, 1.2F, 1.2F), Actions.scaleTo(1.0F, 1.0F, 1.2F)))));
        }
    }

    public final void launchFireworks()
    {
        // Both bursts are placed relative to the stage centre, so the panel must be on a stage.
        float f1 = getStage().getWidth() / 2.0F;
        float f2 = getStage().getHeight() / 2.0F;
        // First burst starts at once, up to 250 to the left of centre and 100 to 450 above it.
        float f3 = MathUtils.random(-250.0F, 0.0F) + f1;
        float f4 = MathUtils.random(100.0F, 450.0F) + f2;
        addAction(Actions.delay(0.0F, Actions.run(new FireworkRunnable(this, f3, f4))));
        // Second burst starts 1 s later, up to 250 to the right of centre, at the same height
        // range.
        float f5 = MathUtils.random(0.0F, 250.0F) + f1;
        float f6 = MathUtils.random(100.0F, 450.0F) + f2;
        addAction(Actions.delay(1.0F, Actions.run(new FireworkRunnable(this, f5, f6))));
    }

    public final void collectSelectedCard()
    {
        // Does nothing if no card was chosen or the chosen card holds no reward.
        if (this.selectedCard != null)
        {
            RewardEntry localRewardEntry = this.selectedCard.card;
            if (localRewardEntry != null)
            {
                // The reward is granted before the summary is updated.
                RewardGranter.grant(localRewardEntry);
                this.view.claimGroup.setVisible(true);
                this.view.firstSlot.setVisible(false);
                this.view.secondSlot.setVisible(false);
                this.view.thirdSlot.setVisible(false);
                // All slots are hidden and put back at 0, 100 and 200 first, so a shorter list
                // than before leaves no stale slot shown.
                this.view.firstSlot.setX(0.0F);
                this.view.secondSlot.setX(100.0F);
                this.view.thirdSlot.setX(200.0F);
                ArrayList localCollected = this.collectedCards;
                // Merge into an entry of the same type, otherwise append.
                merge:
                {
                    // Entries are matched by reward type; a match has its count increased and the
                    // loop stops, so at most one entry per type exists.
                    if (!localCollected.isEmpty())
                    {
                        Iterator localIterator = localCollected.iterator();
                        while (localIterator.hasNext())
                        {
                            RewardEntry localRewardEntry2 = (RewardEntry)localIterator.next();
                            if (localRewardEntry2.type == localRewardEntry.type)
                            {
                                localRewardEntry2.count += localRewardEntry.count;
                                break merge;
                            }
                        }
                    }
                    // The appended object is the selected card's own RewardEntry, so later merges
                    // into it also change that card's count.
                    localCollected.add(localRewardEntry);
                }
                // Only the first three entries are shown; a fourth type is stored but has no slot.
                if (localCollected.size() >= 1)
                {
                    this.view.firstSlot.setVisible(true);
                    RewardEntry localRewardEntry2 = (RewardEntry)localCollected.get(0);
                    this.view.firstImage.setDrawable(GameApp.getInstance().resources.getDrawable(localRewardEntry2.type.image));
                    this.view.firstCountLabel.setText("" + localRewardEntry2.count);
                }
                if (localCollected.size() >= 2)
                {
                    this.view.secondSlot.setVisible(true);
                    RewardEntry localRewardEntry2 = (RewardEntry)localCollected.get(1);
                    this.view.secondImage.setDrawable(GameApp.getInstance().resources.getDrawable(localRewardEntry2.type.image));
                    this.view.secondCountLabel.setText("" + localRewardEntry2.count);
                }
                if (localCollected.size() >= 3)
                {
                    this.view.thirdSlot.setVisible(true);
                    RewardEntry localRewardEntry2 = (RewardEntry)localCollected.get(2);
                    this.view.thirdImage.setDrawable(GameApp.getInstance().resources.getDrawable(localRewardEntry2.type.image));
                    this.view.thirdCountLabel.setText("" + localRewardEntry2.count);
                }
                // Shorter lists are centred: one entry puts slot one at 50, two entries put them
                // at 50 and 150, and three keep 0, 100 and 200.
                if (localCollected.size() == 1)
                {
                    this.view.firstSlot.setX(50.0F);
                }
                else if (localCollected.size() == 2)
                {
                    this.view.firstSlot.setX(50.0F);
                    this.view.secondSlot.setX(150.0F);
                }
            }
        }
    }

    /**
     * A face-down card that is an inner class of the panel, so it can only be created through a
     * TapCardPanel instance; opened and card record whether it was revealed and with what.
     */
    public class TapCard extends Group
    {
        public RewardEntry card;
        public final TapCardViews cardViews = new TapCardViews();
        public boolean opened = false;

        public TapCard()
        {
            // The layout is loaded and every child looked up before initUI, so an override such as
            // VipTapCard's can use cardViews.
            UiLoader.bind(this, "tapCardItem");
            this.cardViews.countLabel = ((Label)findActor("numLabel"));
            this.cardViews.offGroup = ((Group)findActor("offGroup"));
            this.cardViews.onGroup = ((Group)findActor("onGroup"));
            this.cardViews.doubleTag = ((Image)findActor("doubleTag"));
            this.cardViews.rewardImage = ((Image)findActor("img"));
            this.cardViews.offImage = ((Image)findActor("offImg"));
            this.cardViews.onImage = ((Image)findActor("onImg"));
            initUI();
        }

        public void initUI()
        {
            ((Group)this.cardViews.offGroup).setVisible(true);
            ((Group)this.cardViews.onGroup).setVisible(false);
        }

        /**
         * Marks the card opened and fills its face at once, then plays a 0.2 s squeeze to zero
         * width, swaps faces, a 0.2 s expand, and only after that runs the callback, which may be
         * null.
         */
        public final void open(final RewardEntry reward, final Runnable paramRunnable)
        {
            SoundPlayer.play("common/sound.luckypack.open");
            this.opened = true;
            this.card = reward;
            ((Label)this.cardViews.countLabel).setText("" + reward.count);
            ((Image)this.cardViews.rewardImage).setDrawable(GameApp.getInstance().resources.getDrawable(reward.type.image));
            RunnableAction localAction1 = Actions.run(new CardFlipEndRunnable(this));
            RunnableAction localAction2 = Actions.run(new Runnable()
            {
                @Override
                public final void run()
                {
                    if (paramRunnable != null)
                        paramRunnable.run();
                }
            });
            addAction(Actions.sequence(Actions.delay(0.0F), Actions.scaleTo(0.0F, 1.0F, 0.2F, Interpolation.pow2In), localAction1, Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow2Out), localAction2));
        }
    }

    /**
     * A card with VIP artwork; dealCards gives it the pool's vipReward once the ordinary pool
     * rewards run out.
     */
    public final class VipTapCard extends TapCard
    {
        @Override
        public final void initUI()
        {
            // Runs from the TapCard constructor, after the base face visibility is set.
            super.initUI();
            ((Image)this.cardViews.onImage).setDrawable(GameApp.getInstance().resources.getDrawable("interface/tapCardVipOn"));
            ((Image)this.cardViews.offImage).setDrawable(GameApp.getInstance().resources.getDrawable("interface/tapCardVipOff"));
        }
    }
}
