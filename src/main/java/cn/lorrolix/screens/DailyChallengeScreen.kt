/*
 * Runs the daily challenge screen: a round of five levels whose ids are stored per day in
 * DailyRewardTimer settings, a first reward after two levels, a second after all five, and a paid
 * extra round for 50 coins. initProperties loads or rebuilds today's list and reads the progress
 * counters; initState turns them, plus the autoMoveToNextChallenge flag, into one of the STATE_
 * values. initScreenUIs swaps the layout placeholders for LevelButtons, builds the avatar head and
 * calls refresh. refresh places the head, may animate it, and sets group visibility and level
 * locks from the state. canTouch stays false until the head stops moving, so level clicks are
 * ignored during animations.
 */
package cn.lorrolix.screens

import app.core.AdManager
import app.core.DailyRewardTimer
import app.core.DataSaver
import app.core.DialogHelper
import app.core.GameStorage
import app.core.VipManager
import app.debug.ActorLayout
import app.debug.BoosterLayout
import app.debug.EventHelper
import app.debug.SoundPlayer
import app.debug.UiLoader
import app.dialog.BuyCoinDialog
import app.dialog.PassConditionDialog
import app.dialog.RewardDialog
import app.hud.items.CoinItem
import app.hud.items.ItemBase
import app.widgets.LabelButton
import cn.lorrolix.frame.VGame
import cn.lorrolix.frame.VScreen
import cn.lorrolix.frame.VUtil
import cn.lorrolix.match3.core.enums.LevelState
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import app.user.GameUserInfo
import hud.LevelSelectView
import app.core.GameApp
import app.config.GameConfig
import ui.screens.LevelButton
import ui.screens.MapLayer2
import java.util.Date

/**
 * Level clicks, reward dialogs and the extra-round purchase are all handled here; each time the
 * counters change, the state is rebuilt and refresh is called again.
 */
class DailyChallengeScreen(game: VGame) : VScreen(game) {

    /**
     * Holds the actor references that initScreenUIs looks up by name from the XML layout; it must
     * run before any other method touches them.
     */
    private var ui = LevelSelectView()
    /**
     * The five LevelButtons created in initScreenUIs, in order; refresh first marks all of them
     * passed, then locks or highlights them by name.
     */
    private var levelHeads: MutableList<LevelButton> = mutableListOf()
    /**
     * Avatar layer that marks progress: it is placed on a level or reward marker and slid to the
     * next one.
     */
    private lateinit var head: MapLayer2

    /**
     * Number of levels cleared in the current round, read from "dailyChallengeFinishedCount"; it
     * is also the zero-based index of the only level that may be opened.
     */
    private var finishCount = 0
    /**
     * Value of "dailyChallengeTimes": 0 in the first round, 1 after one extra round was bought; 2
     * or more always maps to a second-round finished state.
     */
    private var challengeTimes = 0
    /**
     * Today's five level ids, index 0 for "level1"; set in initProperties, which must run before
     * initScreenUIs reads it.
     */
    private lateinit var levels:List<Int>
    /**
     * Set through setContextMap; when true, initState picks a _MOVE state so the head animates
     * from the last cleared marker.
     */
    private var autoMoveToNextChallenge = false
    /**
     * One of the STATE_ constants; initState leaves it unchanged when no branch matches, such as a
     * negative finishCount.
     */
    private var state = 0

    private var myCoinItem: ItemBase? = null
    private lateinit var itemsGroup: Group
    private lateinit var gameUser:GameUserInfo

    /**
     * Blocks showPassConditionDialog while the head is moving; set true at the end of each head
     * animation or at once when there is nothing to animate.
     */
    private var canTouch = false

    /**
     * Runs after the first reward dialog closes: the head slides for one second to the
     * bottom-centre of level3, shifted left by half its width so it sits centred, and only then
     * accepts touches again.
     */
    private fun autoMoveToLevel3() {
        val level3 = findActor<Actor>("level3")

        val headNextPosition = level3.localToStageCoordinates(Vector2(level3.width / 2, 0f))
        val action = Actions.run { canTouch = true }
        head.addAction(Actions.sequence(Actions.moveTo(headNextPosition.x - head.width / 2, headNextPosition.y, 1f), action))
    }

    /**
     * With at least 50 coins, takes them, saves and refreshes the coin display, then starts a new
     * round. Otherwise the top bag slides away and the buy-coin dialog opens, and closing it
     * brings the bag back.
     */
    private fun challengeOnceMore() {
        if (GameStorage.getInstance().getCoins() >= 50) {
            SoundPlayer.play("common/sound.buy.success")
            GameStorage.getInstance().spendCoins(50)
            DataSaver.save()
            refreshTopBag()

            // new level list for another round
            val dailyChallengeTimes = DailyRewardTimer.getInstance().settings.getInt(0, "dailyChallengeTimes")
            // A new list is drawn only while the stored round count is below maxRounds - 1; the
            // count is raised by one and the finished count reset to 0 in the same step.
            if (dailyChallengeTimes < DailyRewardTimer.maxRounds - 1) {
                val ids = DailyRewardTimer.pickRandomSlots();
                DailyRewardTimer.getInstance().settings.setString("dailyChallengeList", DailyRewardTimer.joinIds(ids), false)
                DailyRewardTimer.getInstance().settings.setString("dailyChallengeTimes", "" + (dailyChallengeTimes + 1), false)
                DailyRewardTimer.getInstance().settings.setInt("dailyChallengeFinishedCount", 0, true)
            }

            // The flag is cleared so the new round opens in STATE_NOMAL with no head animation;
            // initProperties then reloads the list just saved, since the stored date still matches
            // today.
            autoMoveToNextChallenge = false
            initProperties()
            initState()
            refresh()
            finishCount = 0
            val level1 = findActor<Actor>("level1")
            val index = levels[finishCount]
            level1.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    SoundPlayer.play("common/sound.button.click")
                    showPassConditionDialog(index)
                }
            })
        } else {
            // Too few coins: the top bag is hidden first so it does not cover the dialog, and the
            // dialog's close callback shows it again.
            hideTopBag()
            openBuyCoinDialog()
        }
    }

    /**
     * Only STATE_NOMAL_MOVE and the four reward-bound _MOVE states start an animation, each
     * lasting one second. Any other state falls through to set canTouch at once.
     */
    private fun checkAutoMoveToNextLevel() {
        // move to next target
        if (state == STATE_NOMAL_MOVE) {
            // The head was placed on the level just cleared by positionHead; here it moves on to
            // the next one. With finishCount 3 it goes from "level3" to "level4".
            val targetLevel = findActor<Actor>("level" + (finishCount + 1))
            val headNextPosition = targetLevel.localToStageCoordinates(Vector2(targetLevel.width / 2, 0f))
            val action = Actions.run { canTouch = true }
            head.addAction(Actions.sequence(Actions.moveTo(headNextPosition.x - head.width / 2, headNextPosition.y, 1f), action))
        } else {
            var target : Actor? = null
            var headNextPosition : Vector2? = null
            var action :RunnableAction? = null
            // After two levels the head goes to reward1 and opens its dialog when it arrives;
            // after all five it goes to reward2.
            if(state == STATE_FINISH_1_TIMES_2_LEVELS_MOVE || state == STATE_FINISH_2_TIMES_2_LEVELS_MOVE){
                target = ui.reward1
                headNextPosition = target.localToStageCoordinates(Vector2(target.width / 2, 0f))
                action = Actions.run { canTouch = true ; showReward1() }
            }else if(state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE){
                target = ui.reward2
                headNextPosition = target.localToStageCoordinates(Vector2(target.width / 2, 0f))
                action = Actions.run { canTouch = true ; showReward2() }
            }
            // All three are null for STATE_NOMAL and for the non-move finished states, so touch is
            // enabled with no movement.
            if(target != null && headNextPosition != null && action != null){
                head.addAction(Actions.sequence(Actions.moveTo(headNextPosition.x - head.width / 2, headNextPosition.y, 1f), action))

            }else {
                canTouch = true
            }
        }
    }

    /**
     * Called when the second reward dialog closes: the extra-round offer replaces the countdown
     * only while another round is still allowed.
     */
    private fun checkOnceMore() {
        val dailyChallengeTimes = DailyRewardTimer.getInstance().settings.getInt(0, "dailyChallengeTimes")
        if (dailyChallengeTimes < DailyRewardTimer.maxRounds - 1) {
            ui.onceMoreGroup.isVisible = true
            ui.timeGroup.isVisible = false
        } else {
            ui.onceMoreGroup.isVisible = false
        }
    }

    /**
     * The coin display starts just above the top edge (y equals stage height); showTopBag later
     * slides it into view.
     */
    private fun initMyTopBag(){
        myCoinItem = CoinItem(true)

        itemsGroup = Group()
        // Only its children take touches, so the empty parts of the group do not catch clicks.
        itemsGroup.touchable = Touchable.childrenOnly

        BoosterLayout.addWithOffset(itemsGroup, 15f, 0f, myCoinItem!!)
        itemsGroup.setPosition(stage.width / 2 - itemsGroup.width / 2,
                stage.height)
        addActor(itemsGroup)
    }

    /**
     * Maps counters to a state. Without the flag, 0 to 4 cleared levels means STATE_NOMAL, and 5
     * or more means a finished state for round one or two. With the flag, 2 cleared gives a
     * reward1 move, 5 or more a reward2 move, and any other count a plain move. Example: flag set,
     * challengeTimes 0, finishCount 2 gives STATE_FINISH_1_TIMES_2_LEVELS_MOVE.
     */
    private fun initState() {
        if (autoMoveToNextChallenge) {
            if (challengeTimes == 0) {
                if (finishCount == 0 || finishCount == 1 || finishCount == 3 || finishCount == 4) {
                    state = STATE_NOMAL_MOVE
                } else if (finishCount == 2) {
                    state = STATE_FINISH_1_TIMES_2_LEVELS_MOVE
                } else if (finishCount >= 5) {
                    state = STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE
                }

            } else if (challengeTimes == 1) {
                if (finishCount == 0 || finishCount == 1 || finishCount == 3 || finishCount == 4) {
                    state = STATE_NOMAL_MOVE
                } else if (finishCount == 2) {
                    state = STATE_FINISH_2_TIMES_2_LEVELS_MOVE
                } else if (finishCount >= 5) {
                    state = STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE
                }
            } else {
                // A third or later round counts as the second round finished, so the head does not
                // move.
                state = STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE
            }
        } else {
            // Without the flag the head is placed on its target directly by positionHead and never
            // animated.
            if (challengeTimes == 0) {
                if (finishCount in 0..4) {
                    state = STATE_NOMAL
                } else if (finishCount >= 5) {
                    state = STATE_FINISH_1_TIMES_All_LEVELS
                }

            } else if (challengeTimes == 1) {
                if (finishCount in 0..4) {
                    state = STATE_NOMAL
                } else if (finishCount >= 5) {
                    state = STATE_FINISH_2_TIMES_ALL_LEVELS
                }
            } else {
                state = STATE_FINISH_2_TIMES_ALL_LEVELS
            }
        }

    }

    /**
     * The dialog is centred on the stage.
     */
    private fun openBuyCoinDialog() {
        val buyCoinDialog = BuyCoinDialog(false)
        buyCoinDialog.closeCallback = Runnable { showTopBag() }
        buyCoinDialog.setPosition(stage.width / 2 - buyCoinDialog.width / 2, stage.height / 2 - buyCoinDialog.height / 2)
        addActor(buyCoinDialog)
    }

    /**
     * Sets the head's start point before any animation. STATE_NOMAL puts it on the next level,
     * STATE_NOMAL_MOVE on the level just cleared, a 2-level move on level2, and an all-level move
     * on level5. Every other state puts it on reward2.
     */
    private fun positionHead() {
        var target : Actor? = null
        if (state == STATE_NOMAL) {
            target = findActor("level" + (finishCount + 1))
        } else if (state == STATE_NOMAL_MOVE) {
            // Example: finishCount 4 places the head on "level4"; checkAutoMoveToNextLevel then
            // slides it to "level5".
            target = findActor("level" + finishCount)
        } else if(state == STATE_FINISH_1_TIMES_2_LEVELS_MOVE || state == STATE_FINISH_2_TIMES_2_LEVELS_MOVE){
            target = findActor("level" + 2)
        } else if(state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE){
            target = findActor("level" + 5)
        } else {
            target = ui.reward2
        }
        // A name with no matching actor leaves the head where it was.
        if(target != null) {
            val headNextPosition = target.localToStageCoordinates(Vector2(target.width / 2, 0f))
            head.setPosition(headNextPosition.x - head.width / 2, headNextPosition.y)
        }

    }

    /**
     * Keeps the close button aligned to the stage with a 10-unit margin.
     */
    private fun postProcessUI() {
        ActorLayout.alignToStage(ui.close, stage, 10)
    }

    /**
     * positionHead must run before checkAutoMoveToNextLevel, because the animation starts from the
     * spot it sets.
     */
    private fun refresh() {
        positionHead()
        checkAutoMoveToNextLevel()

        // While levels are in play, reward1 stays visible until two levels are cleared; it is
        // hidden from finishCount 2 on, because its reward has been given by then.
        if (state == STATE_NOMAL
                || state == STATE_NOMAL_MOVE) {

            ui.timeGroup.isVisible = true
            ui.finishGroup.isVisible = false
            ui.onceMoreGroup.isVisible = false
            ui.reward1.isVisible = true
            ui.reward2.isVisible = true

            head.isVisible = true
            if (finishCount < 2) {
                ui.reward1.isVisible = true
            } else {
                ui.reward1.isVisible = false
            }

        } else if (state == STATE_FINISH_2_TIMES_ALL_LEVELS
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {

            // Second round finished: only the finished group is shown and the head is hidden.
            ui.timeGroup.isVisible = false
            ui.finishGroup.isVisible = true
            ui.onceMoreGroup.isVisible = false
            ui.reward1.isVisible = false
            ui.reward2.isVisible = false

            head.isVisible = false

        } else if (state == STATE_FINISH_1_TIMES_All_LEVELS) {

            // First round finished with no animation: the extra-round offer is shown in place of
            // the countdown.
            ui.timeGroup.isVisible = false
            ui.finishGroup.isVisible = false
            ui.onceMoreGroup.isVisible = true
            ui.reward1.isVisible = false
            ui.reward2.isVisible = false

            head.isVisible = false

        } else if (state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE) {

            // The head and reward2 stay visible so the head can slide to reward2; showReward2
            // hides both later. The two 2-level move states match no branch here, so visibility
            // stays as it was.
            ui.timeGroup.isVisible = true
            ui.finishGroup.isVisible = false
            ui.onceMoreGroup.isVisible = false
            ui.reward1.isVisible = false
            ui.reward2.isVisible = true

            head.isVisible = true

        }

        //levels state
        for (lv in levelHeads) {
            // Every button starts as passed; the locks and current mark below overwrite the ones
            // ahead.
            lv.updateState(LevelState.hasPass)
        }

        //lock levels beyond finishCount + 1
        if (state == STATE_FINISH_1_TIMES_All_LEVELS
                || state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {
            // When the round is done, all five buttons are locked, including those already
            // cleared.
            for (i in 1..5) {
                val lv = findActor("level" + (i)) as LevelButton?
                lv?.let {
                    lv.updateState(LevelState.lock)
                }
            }
        } else {
            // Example: finishCount 2 locks level4 and level5 and marks level3 current. With
            // finishCount 4 the range 6..5 is empty and only level5 becomes current.
            for (i in finishCount + 2..5) {
                val lv = findActor("level" + (i)) as LevelButton?
                lv?.let {
                    lv.updateState(LevelState.lock)
                }
            }
            val lv = findActor("level" + (finishCount + 1)) as LevelButton?
            lv?.let {
                lv.updateState(LevelState.current)
            }
        }
    }

    private fun refreshTopBag(){
        myCoinItem?.refresh()
    }

    /**
     * 弹出过关条件对话框
     * @param index
     */
    private fun showPassConditionDialog(index: Int) {
        // Clicks are ignored while the head moves, after the round is finished, and for any level
        // other than the current one.
        if (!canTouch) return

        if (state == STATE_FINISH_1_TIMES_All_LEVELS
                || state == STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS
                || state == STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE) {
            return
        }

        SoundPlayer.play("common/sound.button.click")
        // The sound above still plays for clicks on locked or passed levels; only the dialog is
        // skipped.
        if (index != finishCount) {
            return
        }

        try {
            //准备关卡数据
            val levelId = levels[index]
            val ldReader = LevelDataReaderAgent()
            val levelCfg = ldReader.getLevelData(levelId)
            // Marks the level data as a daily challenge before it reaches the dialog.
            levelCfg.isDailyChallenge = true

            var onCommitted = Runnable {
            }

            // The dialog is built onto the stage; its close callback does nothing.
            val passDialog = PassConditionDialog(levelCfg, false).build(stage) as PassConditionDialog
            passDialog.closeCallback = onCommitted
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the coin rewards when the head reaches reward1; closing the dialog hides reward1,
     * saves, and moves the head on to level3.
     */
    private fun showReward1(){
        val dailyRewardTimer = DailyRewardTimer.getInstance()
        val rewards = dailyRewardTimer.coinRewards
        val dlg = RewardDialog().build(stage) as RewardDialog
        dlg.setRewards(rewards.rewards)

        dlg.closeCallback = Runnable {
            ui.reward1.isVisible = false
            DataSaver.save()
            autoMoveToLevel3()
        }
    }

    /**
     * Shows the bonus rewards when the head reaches reward2; closing it hides the reward and the
     * head, saves, and offers another round if one is allowed.
     */
    private fun showReward2(){
        val dailyRewardTimer = DailyRewardTimer.getInstance()
        val rewards = dailyRewardTimer.bonusRewards
        val dlg = RewardDialog().build(stage) as RewardDialog
        dlg.setRewards(rewards.rewards)

        dlg.closeCallback = Runnable {
            ui.reward2.isVisible = false
            head.isVisible = false
            DataSaver.save()
            checkOnceMore()
            canTouch = true
        }
    }

    /**
     * Both countdown labels are updated every frame with the time left until the day ends.
     */
    override fun afterRender(delta: Float) {
        ui.timeLabel.setText(DailyRewardTimer.getInstance().timeUntilDayEnd)
        ui.nextTimeLabel.setText(DailyRewardTimer.getInstance().timeUntilDayEnd)
    }

    override fun bindListeners() {
        ui.close.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                EventHelper.goBack()
            }
        })

        // A tap on a reward only previews its contents beside the icon; the reward is granted
        // through showReward1 or showReward2 after the head arrives.
        ui.reward1.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val dailyRewardTimer = DailyRewardTimer.getInstance()
                val rewards = dailyRewardTimer.coinRewards
                DialogHelper.showRewardDialog(ui.reward1, rewards.rewards, stage)
            }
        })

        ui.reward2.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                val dailyRewardTimer = DailyRewardTimer.getInstance()
                val rewards = dailyRewardTimer.bonusRewards
                DialogHelper.showRewardDialog(ui.reward2, rewards.rewards, stage)

            }
        })

        ui.onceMore.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                SoundPlayer.play("common/sound.button.click")
                challengeOnceMore()
            }
        })

        // The challenge button always opens the current level.
        ui.challenge.addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                showPassConditionDialog(finishCount)
            }
        })

        // Level i gets index i - 1 so it matches the zero-based finishCount; the click sound comes
        // from showPassConditionDialog.
        for(i in 1..5) {
            val index = i - 1
            val level1 = findActor<Actor>("level" + i)
            level1.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    showPassConditionDialog(index)
                }
            })
        }

    }

    /**
     * Slides the coin bag up past the top edge while fading it out, over 0.2 seconds.
     */
    fun hideTopBag() {
        itemsGroup.addAction(
                Actions.sequence(
                        Actions.parallel(
                                Actions.moveTo(stage.width / 2 - itemsGroup.width / 2, stage.height, 0.2f, Interpolation.pow2In),
                                Actions.alpha(0f, 0.2f, Interpolation.pow2In)
                        )
                )
        )
    }

    // framework override
    override fun initProperties() {
        // Keeps one five-level list per calendar day, as formatted by dayFormat. The stored list
        // is reused only if the stored date is today and it parses to exactly five ids. Otherwise
        // a new list is drawn and both counters are reset.
        val dailyRewardTimer = DailyRewardTimer.getInstance()

        val todayString: String = dailyRewardTimer.dayFormat.format(Date());
        var ids :MutableList<Int>? = null
        var bNeedReset = true
        // On the first run, or on a new day, oldDate is missing or different and bNeedReset stays
        // true.
        val oldDate = dailyRewardTimer.settings.getString("dailyChallengeDate", null);
        if(oldDate != null && todayString.equals(oldDate)){
            val strOrigin = dailyRewardTimer.settings.getString("dailyChallengeList", null);
            if(strOrigin != null){
                val strParts = strOrigin.split(",")
                var tempIds = strParts.map { it.toInt() }
                ids = tempIds.toMutableList()
            }
            // A stored list with other than five entries is replaced, because the screen always
            // uses indices 0 to 4.
            if(ids == null || ids.size != 5){
                bNeedReset = true
            }else{
                bNeedReset = false
            }
        }

        if (bNeedReset || ids == null) {
            // build a new level list for today
            ids = DailyRewardTimer.pickRandomSlots() as MutableList<Int>;
            dailyRewardTimer.settings.setString("dailyChallengeList", DailyRewardTimer.joinIds(ids as ArrayList<Int>), false);
            dailyRewardTimer.settings.setInt("dailyChallengeFinishedCount", 0, false)
            dailyRewardTimer.settings.setInt("dailyChallengeTimes", 0, false)
            // The date is written last, and it is the only call in this block whose final argument
            // is true.
            dailyRewardTimer.settings.setString("dailyChallengeDate", todayString, true)
        }
        levels = ids!!

        // The counters are read back from settings after any reset, so a new day always starts at
        // 0 and 0.
        finishCount = DailyRewardTimer.getInstance().settings.getInt(0, "dailyChallengeFinishedCount")
        challengeTimes = DailyRewardTimer.getInstance().settings.getInt(0, "dailyChallengeTimes")

        initState()
    }

    /**
     * Needs levels, so initProperties must already have run. After the lookups, the placeholder
     * images are replaced, the head and top bag are built, and refresh sets the first state.
     */
    override fun initScreenUIs() {
        super.bindUI("ui/screen/daily_challenge_screen.xml")
        val for_xml_parse_actor_window = stage.root
        ui.nextTimeLabel = for_xml_parse_actor_window.findActor<Actor>("nextTimeLabel") as Label
        ui.onceMoreCoinLabel = for_xml_parse_actor_window.findActor<Actor>("onceMoreCoinLabel") as Label
        ui.timeLabel = for_xml_parse_actor_window.findActor<Actor>("timeLabel") as Label
        val level1 = for_xml_parse_actor_window.findActor<Actor>("level1") as Image
        val contentGroup = for_xml_parse_actor_window.findActor<Actor>("contentGroup") as Group
        ui.finishGroup = for_xml_parse_actor_window.findActor<Actor>("finishGroup") as Group
        ui.onceMoreGroup = for_xml_parse_actor_window.findActor<Actor>("onceMoreGroup") as Group
        ui.reward2 = for_xml_parse_actor_window.findActor<Actor>("reward2") as Group
        ui.timeGroup = for_xml_parse_actor_window.findActor<Actor>("timeGroup") as Group
        val level2 = for_xml_parse_actor_window.findActor<Actor>("level2") as Image
        val level3 = for_xml_parse_actor_window.findActor<Actor>("level3") as Image
        val level4 = for_xml_parse_actor_window.findActor<Actor>("level4") as Image
        val level5 = for_xml_parse_actor_window.findActor<Actor>("level5") as Image
        ui.reward1 = for_xml_parse_actor_window.findActor<Actor>("reward1") as Image
        ui.close = for_xml_parse_actor_window.findActor<Actor>("close") as ImageButton
        ui.challenge = for_xml_parse_actor_window.findActor<Actor>("challenge") as LabelButton
        ui.onceMore = for_xml_parse_actor_window.findActor<Actor>("onceMore") as LabelButton

        // Each "level" placeholder image is replaced by a locked LevelButton with the same name,
        // position and parent, so later findActor calls by name return the button.
        for(i in 1..5) {
            val position = findActor<Actor>("level" + i)
            val levelId = levels[i - 1]
            val levelButton = LevelButton(levelId, i, 0, LevelState.lock);
            levelButton.setName("level" + i)
            levelButton.setPosition(position.x, position.y)
            position.parent.addActor(levelButton);
            position.remove();

            levelHeads.add(levelButton);
        }

        ui.onceMoreCoinLabel.setText("x50");

        gameUser = GameStorage.getInstance().createUserSnapshot()

        val gameUser = gameUser
        val headLayer = MapLayer2()
        UiLoader.load(headLayer, "head")
        val headPic = headLayer.findActor<Image>("headImage")
        val headPicBg = headLayer.findActor<Image>("headImageBg")
        val vip = headLayer.findActor<Image>("vip")
        // The avatar is changed only for a logged-in user with a "head" file name that is already
        // loaded; otherwise the layout's default image is kept.
        if (gameUser.isLoggedIn) {
            val user = gameUser.socializeUser
            if (user != null && user.headPicFileName != null && user.headPicFileName.startsWith("head")) {
                val headPicPath = "common/" + user.headPicFileName
                if (GameApp.getInstance().assets.isLoaded(headPicPath)) {
                    headPic.drawable = GameApp.getInstance().assets.getDrawable(headPicPath)
                }
            }
        }
        val onlineVip = if (VipManager.getOnlineVip2() == 1) true else false
        vip.isVisible = onlineVip

        head = headLayer
        // The head takes no input, so taps on the level button under it still reach the button.
        headLayer.touchable = Touchable.disabled
        addActor(head)

        postProcessUI()
        // The top bag is created only after the head is added, so it is drawn on top of it.
        initMyTopBag()
        showTopBag()

        refresh()
        super.setShowBannerBg(false)
        AdManager.setBannerVisible(false)
    }

    /**
     * Reads the flag only when the key is present; otherwise the earlier value stays. initState
     * reads it, so it affects the state only if it is set before initProperties runs.
     */
    override fun setContextMap(params: MutableMap<String, Any>?) {
        if (params != null) {
            if (params.containsKey(key_autoMoveToNextChallenge)) {
                autoMoveToNextChallenge = VUtil.getBooleanValue(params, key_autoMoveToNextChallenge, false)
            }
        }
    }

    /**
     * Starts fully transparent, waits 0.5 seconds, then slides the coin bag below the top margin
     * while it fades in over 0.2 seconds.
     */
    fun showTopBag(){
        itemsGroup.color = Color.CLEAR
        itemsGroup.addAction(
                Actions.sequence(
                        Actions.delay(0.5f),
                        Actions.parallel(
                                Actions.moveTo(stage.width / 2 - itemsGroup.width / 2,
                                        stage.height - GameConfig.topMargin - itemsGroup.height, 0.2f, Interpolation.pow2In),
                                Actions.alpha(1f, 0.2f, Interpolation.pow2Out)
                        )
                )
        )
    }

    /**
     * States are only assigned and compared for equality, so their numeric values carry no order.
     */
    companion object {
        const val STATE_NOMAL = 0  // 按顺序显示关卡，reward1, reward2，  进行中状态
        const val STATE_NOMAL_MOVE = 1 // 从上次关卡到下次关卡。
        const val STATE_FINISH_1_TIMES_All_LEVELS = 3  // 完成了5个关卡，可以显示可再来一次
        const val STATE_FINISH_1_TIMES_2_LEVELS_MOVE = 2
        const val STATE_FINISH_1_TIMES_ALL_LEVELS_MOVE = 4
        const val STATE_FINISH_2_TIMES_2_LEVELS_MOVE = 5
        const val STATE_FINISH_2_TIMES_ALL_LEVELS = 6    // 完成了5个关卡的第二次挑战
        const val STATE_FINISH_2_TIMES_ALL_LEVELS_MOVE = 7

        const val key_autoMoveToNextChallenge = "autoMoveToNextChallenge"

    }

}
