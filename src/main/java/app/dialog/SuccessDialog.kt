/*
 * Runs the end-of-level reward dialog: a footer with a next button, an optional rewarded-ad
 * replay, a saving-coin shortcut and a panel of eight tap cards, seven regular and one VIP.
 * initProperties and initUI read levelInfo and build the card panel, and initUI also hides the ad
 * banner after remembering its background flag. show fades the dialog in and may first open a coin
 * dialog. The next button then saves data and either shows a rate prompt or hides this dialog and
 * opens the next level's entry dialog. nextShown links the click handlers to act, which decides
 * each frame whether the replay button is shown.
 */
package app.dialog

import app.battle.model.ScreenActionTask
import app.billing.impl.BillingServiceImpl
import app.board.BoardState
import app.cards.CardPoolFactory
import app.core.AdManager
import app.core.DataSaver
import app.core.GameStorage
import app.core.PromotionManager
import app.debug.ActorLayout
import app.debug.EventHelper
import app.debug.SoundPlayer
import app.debug.UiLoader
import app.hud.items.CardClickListener
import app.hud.items.CardVipClickListener
import app.hud.items.SavingCoinItem
import app.hud.items.TapCardPanel
import app.hud.items.TapCardPanel.TapCard
import app.hud.items.TapCardPanel.VipTapCard
import app.hud.items.TapCardResetRunnable
import app.i18n.LanguageProvider
import app.match3.element.ElementClickListener
import cn.lorrolix.entities.BuyCoinType
import cn.lorrolix.frame.BaseDialog
import cn.lorrolix.frame.GameHolder
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.lorrolix.common.LorroLix
import hud.ChestView
import hud.FooterView
import pk.galvilin.booster.PendingTask
import ui.screens.ActionClickListener

class SuccessDialog : ShopDialogBase {
    /**
     * Banner-background flag saved in initUI before the banner is hidden, and restored by hide; if
     * hide runs before initUI it restores false.
     */
    var bannerBgShown = false

    /**
     * Adapts a nullable callback for Actions.run, so hide's fade sequence still reaches
     * removeActor when no callback is given.
     */
    class HideCallbackRunnable(private val callback: Runnable?) : Runnable {
        override fun run() {
            callback?.run()
        }
    }

    /**
     * Handles the replay button: hides the footer buttons and asks AdManager for a rewarded ad,
     * passing one runnable that rebuilds the cards and one that shows next again.
     */
    class OpenMoreListener(private val dialog: SuccessDialog) : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            SoundPlayer.play("common/sound.button.click")
            
            val currentDialog = dialog
            currentDialog.ui.openMore.setVisible(false)
            // Clearing next's pending actions stops a running animation from making it visible
            // again behind the ad.
            currentDialog.ui.next.clearActions()
            currentDialog.ui.next.setVisible(false)
            // With nextShown false, act no longer sets openMore's visibility, so it stays hidden
            // until ShowNextRunnable sets the flag again.
            currentDialog.nextShown = false

            AdManager.showRewardedAd(
                ResetCardsRunnable(this),
                ShowNextRunnable(this)
            )
        }

        /**
         * Rebuilds the tap-card panel for another round, with a pool one step past the current
         * remaining goal count.
         */
        class ResetCardsRunnable(private val listener: OpenMoreListener) : Runnable {
            override fun run() {
                val currentDialog = listener.dialog
                val tapCards = currentDialog.tapCards
                
                // Clears the busy flag so the panel accepts card taps again after the previous
                // round.
                tapCards.busy = false
                
                // Set card pool
                val levelId = tapCards.particles.levelId
                // For example, remaining 1 creates a pool for 2, while initUI always creates the
                // first pool with 1.
                val remaining = tapCards.particles.goalState.remaining + 1
                tapCards.cardPool = CardPoolFactory.create(levelId, remaining)
                
                tapCards.selectedCard = null
                
                for (i in 0 until tapCards.cards.size) {
                    // The cards list is typed Any, so every entry must be a TapCard or this cast
                    // throws.
                    val card = tapCards.cards[i] as TapCard
                    // Drops every old listener, including those bound to the previous pool's
                    // rewards.
                    card.clearListeners()
                    // The VIP card gets no new listener here, so after a reset it cannot be tapped
                    // and only has its tag hidden and its scale restored.
                    if (card is VipTapCard) {
                        // VIP Card reset
                        val icon = card.cardViews.doubleTag as Image
                        icon.setVisible(false)
                        card.clearActions()
                        card.setScale(1.0f)
                    } else {
                        card.clearActions()
                        card.setScale(1.0f)
                        
                        // Re-enter animation with delay based on index
                        val params = HashMap<String, Any>()
                        // Staggers the re-entry, so card 0 starts at once and card 3 after 0.3
                        // seconds.
                        params["d.duration"] = i * 0.1f
                        params["r.runnable"] = TapCardResetRunnable(card)
                        kotlin.jvm.internal.l_2.f(card, "action_others/TapCardReEnter", params)
                        
                        // The new listener is bound to the freshly created pool, so taps draw from
                        // the new round's rewards.
                        val pool = tapCards.cardPool.defaultReward
                        card.addListener(CardClickListener(tapCards, card, pool))
                        
                        val icon = card.cardViews.doubleTag as Image
                        icon.setVisible(false)
                    }
                }
                
                // Returns the panel to its starting state: only the tip group visible, with the
                // double, doubled and claim groups hidden.
                val view = tapCards.view
                view.doubleGroup.setVisible(false)
                view.doubledGroup.setVisible(false)
                view.claimGroup.setVisible(false)
                view.tipGroup.setVisible(true)
            }
        }

        /**
         * Restores the next button and sets nextShown so act resumes managing openMore.
         */
        class ShowNextRunnable(private val listener: OpenMoreListener) : Runnable {
            override fun run() {
                listener.dialog.ui.next.setVisible(true)
                listener.dialog.nextShown = true
            }
        }
    }

    /**
     * Footer holding references to the dialog's named actors; initUI fills them, so it must be
     * assigned before initUI runs.
     */
    lateinit var ui: FooterView

    lateinit var levelInfo: BoardState
    /**
     * Number of coins passed to the saving-coin dialog in show; it is taken from goalState.width
     * in initProperties.
     */
    var stepCount = 0
    @JvmField var scoreTarget = 0
    /**
     * Set only once next is visible; act reads it every frame to decide whether openMore is shown.
     */
    var nextShown = false
    /**
     * Card panel built in initUI and reset by ResetCardsRunnable.
     */
    lateinit var tapCards: TapCardPanel

    constructor(screen: Boolean) : super(screen)

    /**
     * Shows the full-bank group only when saved coins have reached the savingCoin count, for
     * example 500 saved against a count of 500 shows it.
     */
    fun refreshFullGroup() {
        if (GameStorage.getInstance().getSavingCoins() >= BuyCoinType.savingCoin.count) {
            ui.fullGroup.setVisible(true)
        } else {
            ui.fullGroup.setVisible(false)
        }
    }

    /**
     * Checked every frame, because rewarded-ad availability can change while the dialog is open.
     */
    override fun act(delta: Float) {
        super.act(delta)
        if (nextShown) {
            val rewardedAvailable = AdManager.isRewardedAvailable()
            // Replay is offered only when an ad is ready and fewer than 3 goals remain; remaining
            // 2 shows openMore and remaining 3 hides it.
            if (!rewardedAvailable || levelInfo.goalState.remaining >= 3) {
                ui.openMore.setVisible(false)
            } else {
                ui.openMore.setVisible(true)
            }
        }
    }

    override fun bindListeners() {
        val footer = ui
        footer.next.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                
                // Progress is saved before either branch, so the rate prompt and the level change
                // both start from persisted data.
                DataSaver.save()
                
                // Check for guide step
                if (levelInfo.levelId == 5 && GameStorage.getInstance().createUserSnapshot().guideStep == 0) {
                    val userPayload = GameStorage.getInstance().createUserSnapshot()
                    val rateDialog = RateDialog().build(this@SuccessDialog) as RateDialog
                    // Animate in
                    rateDialog.setColor(Color.CLEAR)
                    rateDialog.addAction(Actions.alpha(1.0f, 0.2f, Interpolation.exp5))
                    
                    // The step is saved as 1 right after the prompt opens; this dialog stays open
                    // under the prompt.
                    userPayload.guideStep = 1
                    GameStorage.getInstance().saveUser(userPayload)
                } else {
                    // The stage is captured before hiding, because removeActor detaches this
                    // dialog and its stage becomes null.
                    val stage = this@SuccessDialog.stage
                    this@SuccessDialog.hide(Runnable {
                        // For example, passLevel 41 gives next level 42; past 2300 the
                        // all-levels-done screen is shown instead.
                        val nextLevelId = GameStorage.getInstance().getPassLevel() + 1
                        if (nextLevelId > 2300) {
                            EventHelper.showAllLevelsDone()
                        } else {
                            // Reward applies only when the level just played is the pass level and
                            // the board was not swapped, so replaying an earlier level gives none.
                            val shouldReward = levelInfo.levelId == GameStorage.getInstance().getPassLevel() && !levelInfo.swapped
                            
                            val loader = LevelDataReaderAgent()
                            val levelData = loader.getLevelData(nextLevelId)
                            
                            // Marks the next level as part of a win streak only when both
                            // promotion conditions hold.
                            if (PromotionManager.hasReachedLevel15() && PromotionManager.isWeekendBonusDay()) {
                                levelData.isWinStreak = true
                                levelData.winStreakLevels = PromotionManager.getInstance().getWinStreakLevels()
                            }
                            
                            if (stage != null) {
                                val passDialog = PassConditionDialog(levelData, shouldReward).build(stage) as PassConditionDialog
                                passDialog.setCloseCallback(ScreenActionTask(8, this@SuccessDialog))
                            }
                        }
                    })
                }
            }
        })

        // Replay handler; see OpenMoreListener.
        footer.openMore.addListener(OpenMoreListener(this))

        footer.fullGroup.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val dialog = SavingCoinDialog().build(this@SuccessDialog.stage) as BaseDialog
                // Refreshes the full-bank indicator after the coin dialog closes, since the saved
                // coin total may have changed.
                dialog.setCloseCallback(Runnable {
                    this@SuccessDialog.refreshFullGroup()
                })
            }
        })
    }

    /**
     * Loads the layout that initUI then searches for its named actors.
     */
    override fun bindUI() {
        UiLoader.loadDialog(this, "ui/dialog/success_dialog.xml")
    }

    override fun getGrayBgImageName(): String {
        return "interface/successBg"
    }

    override fun hide(runnable: Runnable) {
        // Restores the banner and its background to the state saved in initUI.
        AdManager.setBannerVisible(bannerBgShown)
        GameHolder.get().setShowBannerBg(bannerBgShown)
        
        // Fade, then callback, then removal: the callback runs while this dialog is still
        // attached.
        val action = Actions.sequence(
            Actions.alpha(0.0f, 0.2f),
            Actions.run(HideCallbackRunnable(runnable)),
            Actions.removeActor()
        )
        this.addAction(action)
    }

    /**
     * Needs levelInfo set beforehand; the lateinit access throws otherwise.
     */
    override fun initProperties() {
        scoreTarget = levelInfo.goalState.targetCount
        stepCount = levelInfo.goalState.width
    }

    override fun initUI() {
        val footer = ui
        footer.content = this.findActor("contentGroup")
        footer.fullGroup = this.findActor("fullGroup")
        footer.roleGroup = this.findActor("roleGroup")
        footer.starGroup = this.findActor("starGroup")
        footer.tapItemsGroup = this.findActor("tapItemsGroup")

        footer.openMore = this.findActor("openMore")
        footer.star1 = this.findActor("star1")
        footer.star2 = this.findActor("star2")
        footer.star3 = this.findActor("star3")
        footer.next = this.findActor("next")
        footer.streakActor = this.findActor("winStreak")

        // Content, stars, roles, replay and next all start hidden.
        footer.content.setVisible(false)
        footer.starGroup.setVisible(false)
        footer.roleGroup.setVisible(false)
        footer.openMore.setVisible(false)
        footer.next.setVisible(false)

        // Setup TapCardPanel
        val cardPanel = TapCardPanel()
        val view = ChestView()
        cardPanel.view = view
        // This list is replaced again before the grid is built.
        cardPanel.cards = ArrayList<Any>(8)
        cardPanel.collectedCards = ArrayList<Any>()
        val oldLevel = levelInfo
        cardPanel.particles = oldLevel

        // The price text starts from the product's default price and is replaced below if the
        // billing service reports one.
        val bonusType = BuyCoinType.doubleReward
        var bonusPriceStr = androidx.fragment.app.m_2.h("$", bonusType.price)
        
        // Billing Service 
        val billingService = LorroLix.billingService
        // The billing service's price replaces the default only when the service exists and
        // returns a non-null price for the product.
        if (billingService != null && (billingService as BillingServiceImpl).getPrice(bonusType.produceId) != null) {
            bonusPriceStr = (LorroLix.billingService as BillingServiceImpl).getPrice(bonusType.produceId)
        }
        
        // The price is wrapped in the localized label before it is placed on priceLabel.
        bonusPriceStr = LanguageProvider.format("vstring/label_only_need", bonusPriceStr)

        // Select Card Pool
        cardPanel.busy = false
        // The first round's pool always uses 1, unlike ResetCardsRunnable.
        cardPanel.cardPool = CardPoolFactory.create(oldLevel.levelId, 1)
        cardPanel.selectedCard = null

        // Load UI for panel
        UiLoader.loadActor(cardPanel as Group, "tapCardItems")

        // Setup view references
        view.firstCountLabel = cardPanel.findActor("numLabel1")
        view.secondCountLabel = cardPanel.findActor("numLabel2")
        view.thirdCountLabel = cardPanel.findActor("numLabel3")
        view.priceLabel = cardPanel.findActor("priceLabel")
        view.doubleGroup = cardPanel.findActor("buyGroup")
        view.itemsGroup = cardPanel.findActor("itemsGroup")
        view.tipGroup = cardPanel.findActor("remindGroup")
        view.firstSlot = cardPanel.findActor("rewardGroup1")
        view.secondSlot = cardPanel.findActor("rewardGroup2")
        view.thirdSlot = cardPanel.findActor("rewardGroup3")
        view.root = cardPanel.findActor("rewardsGroup")
        view.doubledGroup = cardPanel.findActor("showAllRewardGroup")
        view.claimGroup = cardPanel.findActor("showRewardGroup")
        view.firstImage = cardPanel.findActor("img1")
        view.secondImage = cardPanel.findActor("img2")
        view.thirdImage = cardPanel.findActor("img3")
        view.close = cardPanel.findActor("close")
        view.button = cardPanel.findActor("buy")

        // Visibility defaults
        view.tipGroup.setVisible(true)
        view.doubleGroup.setVisible(false)
        view.claimGroup.setVisible(false)
        view.doubledGroup.setVisible(false)
        view.firstSlot.setVisible(false)
        view.secondSlot.setVisible(false)
        view.thirdSlot.setVisible(false)

        view.priceLabel.setText(bonusPriceStr)

        // Generate Cards Grid
        cardPanel.cards = ArrayList<Any>(8)
        view.itemsGroup.clearChildren()

        val cardsGroup = Group()
        var index = 1
        var cardW = 0f
        var cardH = 0f
        
        // Builds a 2 by 4 grid, with index running from 1 to 8 in row-major order.
        for (r in 0 until 2) {
            for (c in 0 until 4) {
                val currentPool = cardPanel.cardPool.defaultReward
                // A regular card is built for every cell; at index 8 it is dropped together with
                // its listener in favour of the VIP card.
                var card: TapCard = cardPanel.TapCard()
                card.addListener(CardClickListener(cardPanel, card, currentPool))
                
                // The eighth card is replaced by a VIP card
                if (index == 8) {
                    val vipPool = cardPanel.cardPool.vipReward
                    val vipCard = cardPanel.VipTapCard()
                    vipCard.addListener(CardVipClickListener(cardPanel, vipCard, vipPool))
                    card = vipCard
                }
                
                // The group size below uses the last card's size, so all cards are expected to
                // share one size.
                cardW = card.width
                cardH = card.height
                
                val spacing = 0.0f
                // Row 0 sits above row 1 because y grows upward; for example, column 2 in row 0 is
                // placed at (2*cardW, cardH).
                card.setPosition(c * (cardW + spacing), (1 - r) * (cardH + spacing))
                cardsGroup.addActor(card)
                
                cardPanel.cards.add(card)
                
                // Start transparent
                card.color.a = 0f
                index++
            }
        }
        
        val spacing = 0.0f
        cardsGroup.setSize(4 * cardW + spacing, 2 * cardH + spacing)
        view.itemsGroup.addActor(cardsGroup)
        ActorLayout.centerVertically(cardsGroup)

        // Listeners
        view.button.addListener(ActionClickListener(1, cardPanel))
        view.close.addListener(ElementClickListener(2, cardPanel))

        tapCards = cardPanel
        footer.tapItemsGroup.addActor(cardPanel)
        ActorLayout.centerVertically(tapCards)
        // The panel and its children receive no touch input until touchable is changed.
        tapCards.touchable = Touchable.disabled

        // Saving coin item from level 15 on
        if (oldLevel.levelId >= 15) {
            helperBoosters = SavingCoinItem(true)
            lines.add(helperBoosters)
            addLines()
            slideIn()
        }
        
        // Saves the banner state before hiding the banner, so hide can restore it.
        bannerBgShown = GameHolder.get().isShowBannerBg
        AdManager.setBannerVisible(false)
        GameHolder.get().isShowBannerBg = false
    }

    override fun show() {
        // The color starts at CLEAR and the sequence fades alpha from 0 to 1 over 0.2 seconds.
        setColor(Color.CLEAR)
        this.addAction(Actions.sequence(
            Actions.alpha(0.0f),
            Actions.alpha(1.0f, 0.2f)
        ))

        val openAction = com.google.android.gms.measurement.internal.g1_2(5, this)
        // pendingTask runs right away when there are no coins to add; otherwise it is given to the
        // coin dialog's close callback.
        val pendingTask = PendingTask(3, this, openAction)
        
        if (stepCount > 0) {
            if (stepCount > 0) {
                val savingCoinDialog = SavingCoinDialog2().build(this.stage) as SavingCoinDialog2
                savingCoinDialog.setCloseCallback(com.android.billingclient.api.t_2(3, this, pendingTask, false))
                // Opens the coin dialog with stepCount coins; for example, stepCount 4 adds 4
                // coins before pendingTask is handed on.
                savingCoinDialog.addSavingCoins(stepCount)
            } else {
                pendingTask.run()
            }
        } else {
            pendingTask.run()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
