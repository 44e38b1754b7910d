/*
 * Drives whole levels through the headless game by tapping real actors. startLevel opens level 1
 * from the main screen; tap picks a tile group by a fixed rule and taps it once the board is idle.
 * dialog finds a dialog among the stage's top-level actors. The tests then check the start state,
 * the level 1 guide, a win with its bonus and reward cards, and running out of moves with the
 * extra-moves and failure dialogs. They also cover a partner panel filling from its colour and
 * being used. Progress, lives and coins are read from the shared GameStorage instance.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.actor.RolePanel;
import app.board.BoardElement;
import app.board.BoardState;
import app.board.GameContext;
import app.core.AdManager;
import app.core.GameStorage;
import app.dialog.FailureDialog;
import app.dialog.PassConditionDialog;
import app.dialog.SuccessDialog;
import app.dialog.SupplyDialog;
import app.reward.GameHudPanel;
import app.support.CommonUtils;
import cn.lorrolix.match3.core.entity.TileNode;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import hud.MainGame;
import java.util.ArrayList;
import org.junit.Test;
import testutil.Headless;

/** Level flow: the level button opens level 1's start dialog and its play button the game (with the banner, as the player never paid); played to a win (next level offered) or out of moves. */
public class LevelFlowTest {
    private static MainGame startLevel() {
        MainGame game = Headless.newGame();
        // Runs the game for half a second with a condition that never holds, before the level
        // button is tapped.
        Headless.until(game, 0.5f, () -> false);
        Headless.tap(game, Headless.find(game, "playLevels"));
        Headless.until(game, 5, () -> Headless.find(game, "play") != null);
        Headless.tap(game, Headless.find(game, "play"));
        // Fails here with a clear message, rather than with a cast error in the first caller.
        if (!Headless.until(game, 20, () -> game.getCurrScreen() instanceof GameScreen)) throw new AssertionError("no game screen");
        return game;
    }

    private static GameContext view(MainGame game) {
        return (GameContext) ((GameScreen) game.getCurrScreen()).getView();
    }

    /** Waits until the board takes a tap, then taps the largest group of the colour (for A, else autoplay's move), or with no colour the smallest group, one of the goal's A only when no other is left; false when the board never got ready. */
    private static boolean tap(MainGame game, ElementType colour) {
        GameContext view = view(game);
        BoardState state = view.level;
        // A false return here ends the callers' tap loops, as it does once moves run out.
        if (!Headless.until(game, 10, () -> state.started && state.isIdle() && !state.finished)) return false;
        BoardElement pick = null;
        // A non-null list of allowed points means the guide only accepts a tap on its first point.
        if (state.allowedPoints != null) {
            // Level 1's guide leads the first tap.
            GridPoint2 led = (GridPoint2) state.allowedPoints.get(0);
            pick = BoardState.getElement(state.elementMap, led.x, led.y);
        } else if (colour != null) {
            // Starting at 1 means only groups of two or more tiles can be picked.
            int largest = 1;
            for (BoardElement e : state.elementMap.values()) {
                if (e == null || e.elementType != colour || !BoardState.canMove(e)) continue;
                ArrayList<BoardElement> group = new ArrayList<>();
                CommonUtils.collectSameColorGroup(state.elementMap, e, state.minX, state.maxX, state.minY, state.maxY, group);
                if (group.size() > largest) {
                    largest = group.size();
                    pick = e;
                }
            }
            // autoplay's move is asked for only when no A group was found. For other colours pick
            // stays null and false is returned, so callers fall back to tap with no colour.
            TileNode move = pick != null || colour != ElementType.eleA ? null : view.game.cascader.pickBestMove(state.elementMap, state.minX, state.maxX, state.minY, state.maxY);
            if (move != null) pick = move.parent;
        } else {
            int smallest = Integer.MAX_VALUE;
            for (BoardElement e : state.elementMap.values()) {
                if (e == null || !BoardState.canMove(e)) continue;
                ArrayList<BoardElement> group = new ArrayList<>();
                CommonUtils.collectSameColorGroup(state.elementMap, e, state.minX, state.maxX, state.minY, state.maxY, group);
                // Adding 100 to A groups ranks any other group first. For example, an A pair ranks
                // 102 and a group of five E tiles ranks 5, so the E group is tapped. This keeps
                // losing plays away from the goal's A tiles.
                int rank = group.size() + (e.elementType == ElementType.eleA ? 100 : 0);
                if (group.size() >= 2 && rank < smallest) {
                    smallest = rank;
                    pick = e;
                }
            }
        }
        if (pick == null) return false;
        Headless.tap(game, pick);
        return true;
    }

    private static <T extends Actor> T dialog(MainGame game, Class<T> type) {
        // Only the stage's top-level actors are searched, and the first of the type is returned.
        for (Actor a : game.getCurrScreen().getStage().getActors()) if (type.isInstance(a)) return type.cast(a);
        return null;
    }

    @Test
    public void levelButtonStartsLevelOne() {
        MainGame game = startLevel();
        assertEquals(1, ((GameScreen) game.getCurrScreen()).getLevel());
        assertEquals("moves shown", "20", view(game).ui.widgets.movesLabel.getText().toString());
        assertEquals("lives spent", 7, GameStorage.getInstance().getLives());
        assertTrue("banner shown", game.getCurrScreen().isShowBannerBg());
        assertFalse("a player who never paid isn't ad-free", AdManager.isAdFree());
    }

    @Test
    public void levelOneGuideLeadsTheFirstTap() {
        MainGame game = startLevel();
        BoardState state = view(game).level;
        assertTrue("guide shown", Headless.until(game, 10, () -> state.helpContainer != null && state.started && state.isIdle()));
        assertNotNull("its tip", Headless.find(game, "textLabel"));
        GridPoint2 led = (GridPoint2) state.allowedPoints.get(0);
        BoardElement ledTile = BoardState.getElement(state.elementMap, led.x, led.y);
        BoardElement other = BoardState.getElement(state.elementMap, led.x, led.y + 1);
        // goalState.height holds the moves left: 20 at the start, and 10 once ten moves are added.
        int moves = state.goalState.height;
        Headless.tap(game, other);
        // One second passes, so any move from the refused tap would have shown in the count.
        Headless.until(game, 1, () -> false);
        assertEquals("a tap off the led tile is refused", moves, state.goalState.height);
        // Random A tiles that join the led group up to the goal of 12 would win at once; it keeps 11 at most.
        ArrayList<BoardElement> group = new ArrayList<>();
        CommonUtils.collectSameColorGroup(state.elementMap, ledTile, state.minX, state.maxX, state.minY, state.maxY, group);
        group.remove(ledTile);
        // The first 10 other tiles stay A and any after them become E. For example, a group of 16
        // keeps the led tile plus 10, so 11, and repaints 5.
        for (BoardElement e : group.subList(Math.min(10, group.size()), group.size())) e.elementType = ElementType.eleE;
        Headless.tap(game, ledTile);
        assertTrue("the led tile's group clears and the guide ends", Headless.until(game, 10, () -> state.goalState.height == moves - 1 && state.helpContainer == null));
    }

    @Test
    public void reachingTheGoalWinsAndUnlocksLevelTwo() {
        MainGame game = startLevel();
        BoardState state = view(game).level;
        // Up to 25 taps on the largest A group, stopping once the level is passed or no tap can be
        // made. After each tap the game steps, then waits for the board to settle or the level to
        // pass.
        for (int i = 0; i < 25 && !state.passed && tap(game, ElementType.eleA); i++) {
            Headless.step(game, 2);
            Headless.until(game, 10, () -> state.passed || state.isIdle());
        }
        // The bonus's first 1000 for a move left takes the score past the first two star scores at once: both stars show.
        GameHudPanel hud = view(game).ui;
        // Score is read from collectedCount and compared with the second star threshold.
        assertTrue("bonus scored", Headless.until(game, 10, () -> state.goalState.collectedCount >= hud.getStarThresholds()[1]));
        assertTrue("first two stars shown", hud.getStar1Shown() && hud.getStar2Shown());
        assertTrue("success dialog", Headless.until(game, 30, () -> dialog(game, SuccessDialog.class) != null));
        assertEquals("level passed", 1, GameStorage.getInstance().getPassLevel());
        assertTrue("stars", dialog(game, SuccessDialog.class).scoreTarget >= 1);
        SuccessDialog success = dialog(game, SuccessDialog.class);
        assertTrue("cards offered", Headless.until(game, 10, () -> success.tapCards.isTouchable()));
        int coins = GameStorage.getInstance().getCoins();
        Headless.tap(game, (Actor) success.tapCards.cards.get(0));
        assertTrue("next shown once a card is taken", Headless.until(game, 10, () -> Headless.find(game, "next").isVisible()));
        // The coins are read just before the card tap, so the difference is the card's grant
        // alone.
        assertEquals("the first card's 10 coins granted", coins + 10, GameStorage.getInstance().getCoins());
        Headless.tap(game, Headless.find(game, "next"));
        assertTrue("next level's start dialog", Headless.until(game, 10, () -> dialog(game, PassConditionDialog.class) != null));
        PassConditionDialog next = dialog(game, PassConditionDialog.class);
        assertEquals(2, next.level);
        // One second passes before the start dialog's close button is tapped.
        Headless.until(game, 1, () -> false);
        Headless.tap(game, next.findActor("close"));
        assertTrue("closing it leaves the level", Headless.until(game, 10, () -> game.getCurrScreen() instanceof MainScreen));
    }

    @Test
    public void skippingTheWinBonusShowsTheSuccessDialog() {
        MainGame game = startLevel();
        BoardState state = view(game).level;
        for (int i = 0; i < 25 && !state.passed && tap(game, ElementType.eleA); i++) {
            Headless.step(game, 2);
            Headless.until(game, 10, () -> state.passed || state.isIdle());
        }
        assertTrue("skip offered", Headless.until(game, 10, () -> Headless.find(game, "skipGroup") != null));
        Headless.tap(game, Headless.find(game, "skipGroup"));
        assertTrue("success dialog", Headless.until(game, 10, () -> dialog(game, SuccessDialog.class) != null));
    }

    @Test
    public void outOfMovesOffersMovesThenShowsFailureDialog() {
        MainGame game = startLevel();
        fail(game);
        assertEquals(0, view(game).level.goalState.height);
        assertEquals("level not passed", 0, GameStorage.getInstance().getPassLevel());
        // The pass button is tapped on the failure dialog; one second later the stored pass level
        // must still be 0.
        Headless.tap(game, Headless.find(game, "pass"));
        Headless.until(game, 1, () -> false);
        assertEquals("an unpaid skip passes nothing", 0, GameStorage.getInstance().getPassLevel());
        assertNotNull(dialog(game, FailureDialog.class));
    }

    /** The guide's led A group can join random A tiles up to level 1's goal of 12, so a play meant to lose skips it. */
    private static void skipGuide(MainGame game) {
        BoardState state = view(game).level;
        assertTrue("guide shown", Headless.until(game, 10, () -> state.helpContainer != null && state.started && state.isIdle()));
        Headless.tap(game, Headless.find(game, "skip"));
    }

    /** Plays level 1 out of moves and declines the extra moves; returns the failure dialog. */
    private static FailureDialog fail(MainGame game) {
        skipGuide(game);
        // Taps the smallest non-A groups until tap returns false or 25 tries pass, which uses up
        // level 1's 20 moves.
        for (int i = 0; i < 25 && tap(game, null); i++) ;
        assertTrue("extra moves offered", Headless.until(game, 20, () -> dialog(game, SupplyDialog.class) != null));
        Headless.until(game, 1, () -> false);
        // Closing the extra-moves dialog declines the moves, which leads to the failure dialog.
        Headless.tap(game, dialog(game, SupplyDialog.class).findActor("close"));
        assertTrue("failure dialog", Headless.until(game, 20, () -> dialog(game, FailureDialog.class) != null));
        Headless.until(game, 1, () -> false);
        return dialog(game, FailureDialog.class);
    }

    @Test
    public void closingTheFailureDialogLeavesForTheMainScreen() {
        MainGame game = startLevel();
        Headless.tap(game, fail(game).findActor("close"));
        assertTrue(Headless.until(game, 5, () -> game.getCurrScreen() instanceof MainScreen));
    }

    @Test
    public void partnerFillsFromItsColourThenUseFiresIt() {
        MainGame game = Headless.newGame();
        // Level 11's partner B clears a colour.
        GameStorage.getInstance().settings.putInt("passLevel", 10, true);
        // With pass level 10 stored, the next level played is 11.
        Headless.playNextLevel(game);
        RolePanel partner = view(game).view.partner;
        ElementType colour = ElementType.getElementType(partner.roleType);
        // If no group of the partner's colour can be tapped, any group is tapped; the assertion
        // fails when neither tap is possible.
        for (int i = 0; i < 10 && partner.count == 0; i++) assertTrue(tap(game, colour) || tap(game, null));
        assertTrue("fed by its colour", Headless.until(game, 10, () -> partner.count >= 2));
        assertEquals(partner.count + "/" + partner.maxCount, ((com.badlogic.gdx.scenes.scene2d.ui.Label) partner.widgets.numLabel).getText().toString());
        // The last tiles it needs come from one more group of its colour.
        partner.count = partner.maxCount - 1;
        for (int i = 0; i < 10 && partner.count < partner.maxCount; i++) assertTrue(tap(game, colour) || tap(game, null));
        assertTrue("full", Headless.until(game, 10, () -> partner.count == partner.maxCount));
        // The use button is tapped only once the board is idle again.
        Headless.until(game, 10, () -> view(game).level.started && view(game).level.isIdle());
        Headless.tap(game, Headless.find(game, "use"));
        BoardState state = view(game).level;
        // The cleared colour may drop the last diamonds, and a won level plays its bonus first.
        assertTrue("used, and play goes on", Headless.until(game, 15, () -> partner.count < partner.maxCount && (state.started && state.isIdle() || state.finished || state.passed)));
    }

    @Test
    public void movesAddedAtZeroPlayOnAndRunOutAgain() {
        MainGame game = startLevel();
        skipGuide(game);
        for (int i = 0; i < 25 && tap(game, null); i++) ;
        assertTrue("extra moves offered", Headless.until(game, 20, () -> dialog(game, SupplyDialog.class) != null));
        Headless.until(game, 1, () -> false);
        // add10BtnFree is the extra-moves dialog's free option, which sets the moves left to 10.
        Headless.tap(game, dialog(game, SupplyDialog.class).findActor("add10BtnFree"));
        assertTrue("ten moves added", Headless.until(game, 10, () -> view(game).level.goalState.height == 10));
        // Each of the ten added moves must be tappable; a false return fails the test on that
        // move.
        for (int i = 0; i < 10; i++) assertTrue("move " + (i + 1) + " of the added ten taken", tap(game, null));
        assertTrue("extra moves offered again", Headless.until(game, 20, () -> dialog(game, SupplyDialog.class) != null));
        Headless.until(game, 1, () -> false);
        Headless.tap(game, dialog(game, SupplyDialog.class).findActor("close"));
        assertTrue("failure dialog", Headless.until(game, 20, () -> dialog(game, FailureDialog.class) != null));
        Headless.until(game, 1, () -> false);
        Headless.tap(game, Headless.find(game, "retry"));
        assertTrue("retry opens the start dialog", Headless.until(game, 10, () -> dialog(game, PassConditionDialog.class) != null));
        Headless.until(game, 1, () -> false);
        Headless.tap(game, dialog(game, PassConditionDialog.class).findActor("close"));
        assertTrue("closing it leaves the level", Headless.until(game, 10, () -> game.getCurrScreen() instanceof MainScreen));
    }
}
