/*
 * Drives a headless game through the rules of a PK battle: booster use and purchase, pause and
 * quit, the end-of-battle check, matching's error paths, and a target-colour match hurting a
 * rival. Each test starts a fresh game, and most go straight into a battle through startBattle,
 * which hands the PK screen its level and four players in a map. findOnStage then looks up dialogs
 * among the stage's top-level actors. Booster counts, coins and PK records sit in the PKHelper and
 * GameStorage singletons, so tests set these before acting. Game time only moves under
 * Headless.step and Headless.until, so the timed checks depend on how many steps each one runs.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.battle.model.BoosterElement;
import app.battle.model.BoosterPanel;
import app.battle.model.LevelState2;
import app.core.GameStorage;
import app.battle.model.PKBoardGroup;
import app.board.BoardElement;
import app.board.BoardState;
import app.dialog.NoNetworkDialog;
import app.dialog.PauseDialog;
import app.dialog.QuitLevelDialog;
import app.pk.dialog.BuyBoosterDialog;
import app.pk.dialog.MatchingDialog;
import app.pk.dialog.PkResultDialog;
import cn.lorrolix.pk.core.entity.BoosterType;
import cn.lorrolix.pk.core.restful.entities.PKInfo;
import cn.lorrolix.pk.core.restful.entities.PKInfoUser;
import cn.lorrolix.pk.core.utils.PKHelper;
import cn.lorrolix.pk.core.utils.PKLevelDataReaderAgent;
import cn.lorrolix.restful.entity.SocializeUser;
import com.badlogic.gdx.scenes.scene2d.Actor;
import hud.MainGame;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import stubserver.RecordServer;
import testutil.Headless;

/** The rules a PK battle rests on: matching's error paths, the player's boosters, pause and quit, and how a battle ends. */
public class PKBattleRulesTest {
    /**
     * Builds a player with zero score and zero plays under the given display name; it is used for
     * the teammate and for both rivals.
     */
    private static PKInfoUser opponent(String name) {
        PKInfo info = new PKInfo();
        info.setScore(0);
        info.setPlayTimes(0);
        SocializeUser user = new SocializeUser();
        user.setDisplayName(name);
        return new PKInfoUser(info, user);
    }

    /** A new game put straight onto a PK battle, as the matching dialog hands it over. */
    private static PKGameScreen startBattle(MainGame game) {
        // The player's own entry is read from the stored PK record, so boosters and scores set on
        // PKHelper beforehand belong to this player.
        PKInfoUser self = PKHelper.getInstance().readPKInfoUser();
        PKInfoUser mate = opponent("Mate");
        mate.setTeammate(true);
        PKInfoUser rival1 = opponent("R1");
        PKInfoUser rival2 = opponent("R2");
        PKHelper.smartSetInfo(self, mate, rival1, rival2);
        Map<String, Object> map = new HashMap<>();
        // Level 1 is the level every test here fights on.
        map.put("levelData", new PKLevelDataReaderAgent().getLevelData(1));
        map.put("selfPlayer", self);
        map.put("teammatePlayer", mate);
        map.put("aiPlayer1", rival1);
        map.put("aiPlayer2", rival2);
        game.goScreen(PKGameScreen.class, map);
        // The screen switch is not immediate, so the game is stepped until the current screen is a
        // PKGameScreen, with a limit of 20.
        assertTrue("pk game screen", Headless.until(game, 20, () -> game.getCurrScreen() instanceof PKGameScreen));
        return (PKGameScreen) game.getCurrScreen();
    }

    /**
     * Only the stage's direct children are scanned, and the first instance of the type is
     * returned; an actor nested inside a group is not found, and null means none is there.
     */
    private static <T extends Actor> T findOnStage(MainGame game, Class<T> type) {
        for (Actor actor : game.getCurrScreen().getStage().getActors()) {
            if (type.isInstance(actor)) return type.cast(actor);
        }
        return null;
    }

    @Test
    public void boostersSpendOneHealCappedAreBoughtWhenOutFreezeRivalsForTheirTimeAndPickANewTarget() {
        MainGame game = Headless.newGame();
        for (BoosterType type : new BoosterType[] {BoosterType.boosterEnergy, BoosterType.boosterFreeze, BoosterType.boosterRefresh}) {
            // One of each booster, so the first energy tap uses the last one and the next tap
            // reaches the shop.
            PKHelper.getInstance().setBoosterCount(type.code, 1);
        }
        PKGameScreen screen = startBattle(game);
        LevelState2 state = screen.getView().level;
        PKBoardGroup boards = screen.getView().boards;

        // Energy: +5 hp but never above the start hp; the last one spent leaves the next tap to the booster shop.
        state.enemyUser.setHp(state.enemyUser.getStartHp() - 2);
        // Worked example: hp is start−2, and +5 would give start+3, so it is capped back to start.
        Headless.tap(game, screen.boosterPanel.findActor(BoosterType.boosterEnergy.code));
        assertEquals(state.enemyUser.getStartHp(), state.enemyUser.getHp());
        assertEquals(0, PKHelper.getInstance().getBoosterCount(BoosterType.boosterEnergy.code));
        // With the count now 0, the tap opens the shop instead of spending a booster; one step
        // lets the dialog reach the stage.
        Headless.tap(game, screen.boosterPanel.findActor(BoosterType.boosterEnergy.code));
        Headless.step(game, 1);
        BuyBoosterDialog shop = findOnStage(game, BuyBoosterDialog.class);
        assertNotNull("booster shop", shop);
        // Bought there with coins; the panel shows the new count once the shop closes.
        GameStorage.getInstance().settings.putInt("coins", 150, true);
        // The first shop item is expected to be the energy booster; the 150 coins set just before
        // cover its price.
        Headless.tap(game, shop.boosterItems.get(0).findActor("buy"));
        Headless.step(game, 30);
        assertEquals(1, PKHelper.getInstance().getBoosterCount(BoosterType.boosterEnergy.code));
        assertEquals(150 - BoosterType.boosterEnergy.price, GameStorage.getInstance().getCoins());
        Headless.tap(game, shop.findActor("close"));
        Headless.step(game, 30);
        // The panel item is read again after the shop closes, because its count is only refreshed
        // then.
        BoosterPanel.BoosterItem energy = screen.boosterPanel.findActor(BoosterType.boosterEnergy.code);
        assertEquals(1, energy.count);
        assertTrue("its number shows again", energy.findActor("numGroup").isVisible());

        // Freeze: both rivals' AIs stop until its 5 s have run out.
        Headless.tap(game, screen.boosterPanel.findActor(BoosterType.boosterFreeze.code));
        Headless.step(game, 1);
        // One step after the tap, both rivals' effect groups are frozen.
        assertTrue(boards.comboEffects.frozen && boards.sweepEffects.frozen);
        // These checks treat 30 steps as one second: after 1+120 steps (about 4 s) the freeze
        // still holds, and after 60 more (about 6 s, past its 5 s) both groups are released.
        Headless.step(game, 30 * 4);
        assertTrue(boards.comboEffects.frozen);
        Headless.step(game, 30 * 2);
        assertFalse(boards.comboEffects.frozen || boards.sweepEffects.frozen);

        // Refresh: a new basic element becomes the target after its 0.5 s animation.
        String before = state.targetCode;
        Headless.tap(game, screen.boosterPanel.findActor(BoosterType.boosterRefresh.code));
        // 30 steps are enough for the 0.5 s refresh animation to finish.
        Headless.step(game, 30);
        assertNotNull(state.targetCode);
        assertNotEquals(before, state.targetCode);
        // The new target must be one of the level's basic elements, which are the keys of its
        // chance table.
        assertTrue(state.levelData.getBasicElementChance().containsKey(state.targetCode));
    }

    @Test
    public void panelSettingPausesAndQuitLeadsBackToTheMainScreen() {
        MainGame game = Headless.newGame();
        PKGameScreen screen = startBattle(game);
        // No step runs between taps, so each dialog is expected on the stage as soon as the tap
        // that opens it is handled.
        Headless.tap(game, screen.boosterPanel.findActor("setting"));
        PauseDialog pause = findOnStage(game, PauseDialog.class);
        assertNotNull("pause dialog", pause);
        Headless.tap(game, pause.findActor("quit"));
        QuitLevelDialog quit = findOnStage(game, QuitLevelDialog.class);
        assertNotNull("quit dialog", quit);
        Headless.tap(game, quit.findActor("quit"));
        assertTrue("main screen", Headless.until(game, 10, () -> game.getCurrScreen() instanceof MainScreen));
    }

    @Test
    public void battleEndsWhenOneSideHasNoHpRivalsCheckedFirst() {
        MainGame game = Headless.newGame();
        PKGameScreen screen = startBattle(game);
        LevelState2 state = screen.getView().level;
        Headless.step(game, 30);
        assertTrue("one player down on each side: no end", state.running);
        // One player down on each side (selfUser and enemyPartner) must leave the battle running.
        state.selfUser.setHp(0);
        state.enemyPartner.setHp(0);
        Headless.step(game, 30);
        assertTrue(state.running);

        // Both sides fall in one frame: the rivals' side is checked first, so the player wins.
        state.selfPartner.setHp(0);
        // In the same frame both sides are now down: selfUser and selfPartner form the rivals'
        // side, and enemyUser and enemyPartner the player's.
        state.enemyUser.setHp(0);
        PkResultDialog[] result = new PkResultDialog[1];
        // The one-element array lets the lambda keep the dialog its last poll found.
        assertTrue("result dialog", Headless.until(game, 20, () -> (result[0] = findOnStage(game, PkResultDialog.class)) != null));
        assertTrue(result[0].win);
        assertFalse(state.running);
        // The winning side's delta is +2 and the losing side's is −1.
        assertEquals(2, state.enemyUser.getState().scoreDelta);
        assertEquals(-1, state.selfUser.getState().scoreDelta);
        PKInfo local = PKHelper.getInstance().getPKInfo();
        // The fresh local record ends at the +2 win with one play counted.
        assertEquals(2, local.getScore().intValue());
        assertEquals(1, local.getPlayTimes().intValue());
        assertEquals("not logged in: kept locally only", 0, local.getId().intValue());
    }

    @Test
    public void matchingRetriesWhenTooFewPlayersAndGivesUpAtOnceWhenTheServerFails() throws Exception {
        // Port 0 lets the stub server take any free port, which getPort then reports.
        RecordServer server = new RecordServer(0);
        server.start();
        // The api.base property points the game's requests at the stub; the finally block clears
        // it even when an assertion fails.
        System.setProperty("api.base", "http://127.0.0.1:" + server.getPort());
        try {
            MainGame game = Headless.newGame();
            // First round: the server is up but has no players in range. Second round: the server
            // is stopped, so the request itself fails.
            for (boolean serverUp : new boolean[] {true, false}) {
                if (!serverUp) server.stop();
                MatchingDialog matching = (MatchingDialog) new MatchingDialog(new PKLevelDataReaderAgent().getLevelData(1))
                        .build(game.getCurrScreen().getStage());
                NoNetworkDialog[] error = new NoNetworkDialog[1];
                assertTrue("no-network dialog", Headless.until(game, 20, () -> (error[0] = findOnStage(game, NoNetworkDialog.class)) != null));
                // No one in range: three more tries; a failed request: none.
                assertEquals(serverUp ? 3 : 0, matching.retryCount);
                Headless.tap(game, error[0].findActor("confirm"));
                // Confirming must take both the matching dialog and the error dialog off the
                // stage.
                assertTrue("matching closed", Headless.until(game, 5, () -> matching.getStage() == null && error[0].getStage() == null));
                assertTrue(game.getCurrScreen() instanceof MainScreen);
            }
        } finally {
            System.clearProperty("api.base");
            server.stop();
        }
    }

    @Test
    public void aMatchOfTheTargetColourOnThePlayersBoardMakesThePlayersPetHitARival() {
        MainGame game = Headless.newGame();
        PKGameScreen screen = startBattle(game);
        LevelState2 state = screen.getView().level;
        // With a condition that is never true, until just runs the game for its full time.
        Headless.until(game, 1, () -> false); // the first target is picked
        state.running = false; // the booster AIs stand still: only the match can hurt a rival
        BoardElement tapped = null;
        // Looks for a booster element with an element of the same type directly to its right
        // (posX+1); if there are several, the last one found is kept.
        for (BoardElement e : state.elementMap.values()) {
            BoardElement right = BoardState.getElement(state.elementMap, e.posX + 1, e.posY);
            if (e instanceof BoosterElement && right != null && right.elementType == e.elementType) tapped = e;
        }
        assertNotNull("two alike side by side", tapped);
        // The target is forced to that element's type, so the match counts as the target colour.
        state.targetCode = tapped.elementType.code;
        // The combined hp of the rivals' side, which the match must lower.
        int before = state.selfUser.getHp() + state.selfPartner.getHp();
        Headless.tap(game, tapped);
        assertTrue("a rival hit", Headless.until(game, 5, () -> state.selfUser.getHp() + state.selfPartner.getHp() < before));
        // No pending items may be left once the hit has landed.
        assertTrue(state.pendingItems.isEmpty());
    }
}
