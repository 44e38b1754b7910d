/*
 * Builds and runs the match-three play screen for one level. setContextMap stores the level data
 * that initScreenUIs needs, so the context map has to be supplied before the UI is built.
 * initScreenUIs loads the layout and creates a BoardState from that data. It then fills a
 * GameContext with the board actor, a top HUD, a partner panel, a booster panel, a hidden
 * add-moves panel and a result handler, each wired to the same context and model. Only after all
 * parts are set does it store the context as view and call its init. eventPause and eventResume
 * switch the state field and the background music.
 */
package cn.lorrolix.screens;

import app.actor.MagicExplodePop;
import app.actor.ColorClearPanel;
import app.actor.RolePanel;
import app.actor.SmallBombActor;
import app.actor.TargetItemGroup;
import app.analytics.AnalysisService;
import app.board.BoardState;
import app.board.GameContext;
import app.board.GameContext2;
import app.battle.model.ScreenActionTask;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.Partner;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.lorrolix.common.LorroLix;

import app.config.GameConfig;

import ui.screens.ActionClickListener;

import app.core.AdManager;
import app.core.GameStorage;

import app.dialog.BoosterDialogViews;

import hud.IconHolderView;
import hud.BannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.GameApp;

import app.debug.ActorLayout;
import app.debug.BoosterLayout;
import app.debug.SoundPlayer;
import app.debug.UiLoader;

import app.reward.BoosterClickListener;
import app.reward.BoosterPanel;
import app.reward.DialogGroup;
import app.reward.ExtraMovesClickListener;
import app.reward.GameBoard;
import app.reward.GameHudPanel;
import app.reward.GameResultHandler;
import app.reward.NoOpClickListener;
import app.reward.LevelStartClickListener;
import app.reward.PartnerGroup;
import app.reward.RunnableClickListener;
import app.reward.LevelLongPressListener;

import app.widgets.LabelButton;
import app.widgets.SpineActor;
import app.widgets.TextureProgressBar;

public class GameScreen extends VScreen {
    /**
     * Context-map key for the LevelDataDefinition. LoadingScreen puts the level data under this
     * key before switching here.
     */
    public static final String key_levelData = "levelData";
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PAUSE = 1;


    //数据
    BoardState model;
    //界面
    GameContext2 view;

    /**
     * Only background is filled in here, and setBgImage relies on it.
     */
    IconHolderView ui = new IconHolderView();

    /**
     * Stays 1 until setContextMap replaces it with the level data's own number.
     */
    int level = 1;
    private LevelDataDefinition levelData;
    int state;

    public GameScreen(VGame game) {
        super(game);
    }

    @Override
    public void back() {

    }

    @Override
    public void initAudios() {
        SoundPlayer.playMusic("music.game.bg");
    }

    @Override
    public void initProperties() {
        state = STATE_NORMAL;

        AnalysisService analysisSevice = LorroLix.analysisSevice;
        if (analysisSevice != null) {
            analysisSevice.logLevel("" + level);
        }
    }

    @Override
    public void initScreenUIs() {
        super.bindUI("ui/screen/game_screen.xml");

        Group root = this.stage.getRoot();
        ui.background = (Image) root.findActor("gameBg");

        // The model must exist before the rest of the UI, because every panel below reads
        // view.level and setBgImage reads model.levelId.
        model = new BoardState(levelData);

        Stage stage = this.stage;
        getGame();
        GameContext view = new GameContext();
        view.level = model;
        view.stage = stage;
        view.game = new GameBoard(view);
        // Centres the board on the stage. For example, a 720×1280 stage and a 640×640 board give
        // position (40, 320).
        view.game.setPosition((stage.getWidth() - view.game.getWidth()) / 2, (stage.getHeight() - view.game.getHeight()) / 2);
        stage.addActor(view.game);

        // top panel: level, moves, score and targets
        GameHudPanel hud = new GameHudPanel();
        // The HUD shares the context, the board state, its goalState and the star score thresholds
        // with the rest of the screen.
        hud.scratchPoint = new Vector2();
        hud.context = view;
        BoardState hudModel = view.level;
        hud.board = hudModel;
        LevelDataDefinition definition = hud.levelDefinition = hudModel.levelData;
        hud.scoreState = hudModel.goalState;
        hud.starThresholds = definition.getStarScores();
        hud.levelDefinition.getPassCondition();
        // Runs before the findActor calls below, which look up children by the names used in the
        // topView layout.
        UiLoader.loadView(hud, "topView");
        BannerView hudUi = new BannerView();
        hud.widgets = hudUi;
        hudUi.levelLabel = (Label) hud.findActor("levelLabel");
        hudUi.movesLabel = (Label) hud.findActor("moveLabel");
        hudUi.scoreLabel = (Label) hud.findActor("scoreLabel");
        hudUi.movesIcon = (Group) hud.findActor("moveGroup");
        Group starGroup = (Group) hud.findActor("starGroup");
        hudUi.targetsGroup = (Group) hud.findActor("targetsGroup");
        hudUi.star1 = (Image) hud.findActor("star1");
        hudUi.star2 = (Image) hud.findActor("star2");
        hudUi.star3 = (Image) hud.findActor("star3");
        hudUi.pauseButton = (ImageButton) hud.findActor("pause");
        hudUi.progressView = (TextureProgressBar) hud.findActor("scoreProgress");
        hud.widgets.levelLabel.setText("Level " + hud.levelDefinition.getLevel());
        LevelDataDefinition hudLevelData = hudModel.levelData;
        // Daily challenge levels hide the level number label.
        if (hudLevelData.isDailyChallenge()) {
            hud.widgets.levelLabel.setVisible(false);
        }
        hud.widgets.scoreLabel.setText("0");
        // The moves counter starts at the level's move limit.
        hud.widgets.movesLabel.setText("" + hud.levelDefinition.getPassCondition().getMoveLimit());
        // The bar's maximum is the third star score (index 2), so a full bar means the top
        // threshold is reached. With star scores {1000, 2000, 3000} the maximum is 3000.
        hud.widgets.progressView.maxValue = hud.levelDefinition.getStarScores()[2];
        // The numeric score is visible only in debug mode.
        hud.widgets.scoreLabel.setVisible(GameConfig.debugMode);
        ArrayList<TargetItemGroup> targetItems = new ArrayList<>();
        // Creates one TargetItemGroup per pass-condition target, each holding a reference back to
        // the HUD.
        for (TargetPair target : hudLevelData.getPassCondition().getTargets()) {
            TargetItemGroup item = new TargetItemGroup(target);
            item.item = hud;
            targetItems.add(item);
        }
        hud.targets = targetItems;
        // tighter spacing when there are many targets
        float space = targetItems.size() > 3 ? -5f : 10f;
        Group targetsGroup = new Group();
        BoosterLayout.arrange(targetsGroup, space, 0f, (Actor[]) targetItems.toArray(new TargetItemGroup[0]));
        hud.widgets.targetsGroup.addActor(targetsGroup);
        ActorLayout.centerVertically(targetsGroup);
        // The pause button and the moves icon each get two listeners: one click listener and one
        // extra listener.
        hud.widgets.pauseButton.addListener(new RunnableClickListener(hud));
        hud.widgets.movesIcon.addListener(new NoOpClickListener());
        hud.widgets.pauseButton.addListener(new LevelLongPressListener(hud));
        hud.widgets.movesIcon.addListener(new LevelStartClickListener(hud));
        view.ui = hud;
        // Centres the HUD horizontally and places its top edge topMargin below the stage top. For
        // example, stage height 1280, HUD height 200 and topMargin 20 give y = 1060.
        view.ui.setPosition((stage.getWidth() - view.ui.getWidth()) / 2, stage.getHeight() - view.ui.getHeight() - GameConfig.topMargin);
        stage.addActor(view.ui);
        view.ui.pendingAction = new ScreenActionTask(4, view);

        // partner panel
        PartnerGroup partnerGroup = new PartnerGroup();
        BoosterDialogViews partnerUi = new BoosterDialogViews();
        partnerGroup.view = partnerUi;
        partnerGroup.stage = view;
        // The partner is read from the model's level data, and the same assignment points
        // partnerGroup.state at the model.
        Partner partner = (partnerGroup.state = view.level).levelData.getPartner();
        UiLoader.loadView(partnerGroup, "roleView");
        partnerUi.roleGroup = (Group) partnerGroup.findActor("roleGroup");
        partnerUi.skillReadyGroup = (Group) partnerGroup.findActor("skillReadyGroup");
        partnerUi.useButton = (LabelButton) partnerGroup.findActor("use");
        ((Group) partnerUi.skillReadyGroup).setVisible(false);
        // A partner actor is made only when a partner exists and its level is above zero.
        // Otherwise roleGroup stays empty and partnerGroup.partner is never set.
        if (partner != null) {
            int partnerLevel = partner.level;
            if (partnerLevel > 0) {
                GameBoard board = view.game;
                String partnerCode = partner.role;
                RolePanel partnerActor;
                // Chooses the actor from partner.role: "A" and unknown codes give a
                // SmallBombActor; "B", "C" and "E" give a ColorClearPanel for the matching
                // element; "D" gives a MagicExplodePop. A null role would throw
                // NullPointerException, because switching on a String dereferences it.
                switch (partnerCode) {
                    case "A":
                        partnerActor = new SmallBombActor(partnerLevel, board);
                        break;
                    case "B": {
                        ColorClearPanel actorB = new ColorClearPanel(ElementType.eleB.code, partnerLevel, board);
                        partnerActor = actorB;
                        // Only the "B" panel gets an explicit targetType, which is eleA, different
                        // from its own eleB code.
                        actorB.targetType = ElementType.eleA;
                        break;
                    }
                    case "C":
                        partnerActor = new ColorClearPanel(ElementType.eleC.code, partnerLevel, board);
                        break;
                    case "D": {
                        MagicExplodePop actorD = new MagicExplodePop(ElementType.eleD.code, partnerLevel, board);
                        partnerActor = actorD;
                        // The "D" actor starts with a zero target position vector.
                        actorD.targetPosition = new Vector2();
                        break;
                    }
                    case "E":
                        partnerActor = new ColorClearPanel(ElementType.eleE.code, partnerLevel, board);
                        break;
                    default:
                        partnerActor = new SmallBombActor(partnerLevel, board);
                        break;
                }
                partnerGroup.partner = partnerActor;
                // The actor is added hidden.
                partnerActor.setVisible(false);
                ((Group) partnerUi.roleGroup).addActor(partnerGroup.partner);
                ActorLayout.centerVertically(partnerGroup.partner);
            }
        }
        ((LabelButton) partnerUi.useButton).addListener(new ActionClickListener(3, partnerGroup));
        view.view = partnerGroup;
        // Uses the same top-aligned placement formula as the HUD.
        view.view.setPosition((stage.getWidth() - view.view.getWidth()) / 2, stage.getHeight() - view.view.getHeight() - GameConfig.topMargin);
        stage.addActor(view.view);

        // booster panel
        BoosterPanel boosterPanel = new BoosterPanel();
        PassCondition passCondition = (boosterPanel.levelInfo = view.level).passCondition;
        HashMap<String, BoosterPanel.BoosterItem> buttons = new HashMap<>();
        boosterPanel.items = buttons;
        UiLoader.loadView(boosterPanel, "boosterView");
        // Placeholders p1–p3 from the boosterView layout supply only the positions for the three
        // booster buttons.
        Actor place1 = (Group) boosterPanel.findActor("p1");
        Actor place2 = (Group) boosterPanel.findActor("p2");
        Actor place3 = (Group) boosterPanel.findActor("p3");
        BoosterType boosterRemoveOne = BoosterType.boosterRemoveOne;
        // Each BoosterItem is an inner-class instance bound to this boosterPanel.
        BoosterPanel.BoosterItem removeOneButton = boosterPanel.new BoosterItem(boosterRemoveOne);
        BoosterType boosterBomb = BoosterType.boosterBomb;
        BoosterPanel.BoosterItem bombButton = boosterPanel.new BoosterItem(boosterBomb);
        BoosterType boosterCross = BoosterType.boosterCross;
        BoosterPanel.BoosterItem crossButton = boosterPanel.new BoosterItem(boosterCross);
        removeOneButton.setPosition(place1.getX(), place1.getY());
        bombButton.setPosition(place2.getX(), place2.getY());
        crossButton.setPosition(place3.getX(), place3.getY());
        boosterPanel.addActor(removeOneButton);
        boosterPanel.addActor(bombButton);
        boosterPanel.addActor(crossButton);
        removeOneButton.addListener(new BoosterClickListener(boosterPanel, removeOneButton));
        bombButton.addListener(new BoosterClickListener(boosterPanel, bombButton));
        crossButton.addListener(new BoosterClickListener(boosterPanel, crossButton));
        // Buttons are keyed by BoosterType.code, so lookups by code find the button. Two boosters
        // with the same code would leave only the last one in the map.
        buttons.put(boosterRemoveOne.code, removeOneButton);
        buttons.put(boosterBomb.code, bombButton);
        buttons.put(boosterCross.code, crossButton);
        view.dialogs = boosterPanel;
        view.dialogs.setPosition((stage.getWidth() - view.dialogs.getWidth()) / 2, stage.getHeight() - view.dialogs.getHeight() - GameConfig.topMargin);
        stage.addActor(view.dialogs);

        // add-moves panel, hidden until needed
        DialogGroup addMovesGroup = new DialogGroup();
        addMovesGroup.stage = view;
        addMovesGroup.state = view.level;
        UiLoader.loadView(addMovesGroup, "addMovesView");
        com.facebook.internal.t_2 reminder = new com.facebook.internal.t_2(11);
        addMovesGroup.view = reminder;
        // The holder receives reminderGroup and the bee spine actor from the addMovesView layout.
        // The reminder group is the one that gets the extra-moves click listener.
        reminder.b = (Group) addMovesGroup.findActor("reminderGroup");
        reminder.c = (SpineActor) addMovesGroup.findActor("bee");
        ((Group) addMovesGroup.view.b).addListener(new ExtraMovesClickListener(addMovesGroup));
        view.model = addMovesGroup;
        view.model.setPosition((stage.getWidth() - view.model.getWidth()) / 2, stage.getHeight() - view.model.getHeight() - GameConfig.topMargin);
        stage.addActor(view.model);
        // Added to the stage but hidden until something makes it visible.
        view.model.setVisible(false);

        // The result handler gets the same context and model as the panels.
        GameResultHandler resultHandler = new GameResultHandler();
        resultHandler.screen = view;
        resultHandler.state = view.level;
        view.popups = resultHandler;

        // The field is assigned before init runs, so getView already returns the context during
        // init.
        this.view = view;

        // The level counts as swapped when it is at or below the stored pass level. With pass
        // level 12, level 12 gives true and level 13 gives false.
        int passLevel = GameStorage.getInstance().getPassLevel();
        if (level <= passLevel) {
            model.swapped = true;
        } else {
            model.swapped = false;
        }

        setBgImage();

        this.view.init();

        initOthers();


        // The banner background is shown only when AdManager does not report ad-free.
        super.setShowBannerBg(!AdManager.isAdFree());
        AdManager.setAdFree(!AdManager.isAdFree());

        checkEvent();
    }

    private void checkEvent() {
        // The "event_page_game" flag defaults to false, so the page event is logged only on the
        // first visit. The flag is set even when no analytics service exists, so a visit without
        // one is never logged later.
        boolean exist = GameStorage.getInstance().settings.getBoolean("event_page_game", false);
        if (!exist) {

            AnalysisService analysisSevice = LorroLix.analysisSevice;
            if (analysisSevice != null) {
                analysisSevice.logPage("page_game");
            }
            GameStorage.getInstance().setBoolean("event_page_game", true, true);
        }
    }

    private void initOthers() {
    }

    private void setBgImage() {
        // Picks one of four backgrounds from levelId % 4. For example, level 7 gives remainder 3
        // and gameBg4. A negative levelId gives a negative remainder, matches no case and keeps
        // gameBg1.
        String imgName = "interface/gameBg1";
        int type = model.levelId % 4;
        switch (type) {
            case 0:
                imgName = "interface/gameBg1";
                break;
            case 1:
                imgName = "interface/gameBg2";
                break;
            case 2:
                imgName = "interface/gameBg3";
                break;
            case 3:
                imgName = "interface/gameBg4";
                break;
        }

        Drawable dr = GameApp.getInstance().resources.getDrawable(imgName);
        ui.background.setDrawable(dr);
    }

    public void eventPause() {
        SoundPlayer.pauseMusic();
        // Only a normal screen moves to paused; music is paused either way.
        if (this.state == STATE_NORMAL) {
            this.state = STATE_PAUSE;
        }
    }

    public void eventResume() {
        SoundPlayer.playMusic("music.game.bg");
        // Restarts the game music and returns to normal from any state.
        this.state = STATE_NORMAL;
    }

    @Override
    public void setContextMap(Map<String, Object> contextMap) {
        // A null map leaves level and levelData unchanged.
        if (contextMap == null) return;
        if (contextMap.containsKey(key_levelData)) {
            levelData = VUtil.getObjectValue(contextMap, key_levelData, null, LevelDataDefinition.class);
            // level is taken from the level data so the two always agree after this call.
            level = levelData.getLevel();
        }
    }


    public void eventGameOver(boolean success) {

    }

    /**
     * Returns null until initScreenUIs has finished building the context.
     */
    public GameContext2 getView() {
        return view;
    }

    public int getLevel() {
        return level;
    }
}
