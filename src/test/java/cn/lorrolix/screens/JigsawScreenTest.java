/*
 * Plays the jigsaw mode in a headless game. Pieces come from JigsawDataHelper's fragment counts,
 * and a picture is opened through EventHelper.openJigsawScreen with its define. Pieces are moved
 * by touch events fired straight at them. The helpers collect pieces as the PieceGroup children of
 * "contentGroup", find dialogs among the stage root's children, and wait until no piece has
 * running actions. The shared data helper carries stored progress from one screen to the next,
 * which the resume, reward and retry tests rely on. Cells are 108 units square, the board is 6 by
 * 8, and pieces arrive four at a time.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.GameStorage;
import app.debug.EventHelper;
import app.dialog.RewardDialog;
import app.jigsaw.dialog.JigsawLeaderboardDialog;
import app.jigsaw.dialog.JigsawRedoConfirmDialog;
import app.jigsaw.dialog.JigsawSuccessDialog;
import app.jigsaw.dialog.NeedMoreJigsawsDialog;
import app.jigsaw.dialog.SelectJigsawDialog;
import cn.lorrolix.frame.VMap;
import cn.lorrolix.jigsaw.restful.entities.JigsawInfo;
import cn.lorrolix.jigsaw.utils.JigsawDataHelper;
import cn.lorrolix.jigsaw.utils.JigsawDefineReader;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import hud.MainGame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import jigsaw.JigsawInfoProgress;
import jigsaw.PieceGroup;
import org.junit.Test;
import testutil.Headless;

/** The jigsaw mode: pieces earned from won levels, a picture picked, its pieces placed, the picture completed and its reward taken. */
public class JigsawScreenTest {
    /**
     * The single JigsawDataHelper instance, whose stored fragments and progress every screen here
     * reads.
     */
    private static final JigsawDataHelper data = JigsawDataHelper.getInstance();

    @Test
    public void earnPickPlaceCompleteAndTakeReward() {
        MainGame game = Headless.newGameOnMenu();
        // Five won levels leave five pieces to hand out (GameResultHandler adds one a win); picture 1 takes five.
        data.setTempJigsawFragments(5);
        // Tapping play leads to the main screen, where the five waiting fragments move into the
        // owned count; the wait ends when 5 are owned and none are left waiting.
        Headless.tap(game, Headless.find(game, "play"));
        assertTrue("pieces fly into picture 1", Headless.until(game, 20,
                () -> game.getCurrScreen() instanceof MainScreen && data.getJigsawFragments() == 5 && data.getTempJigsawFragments() == 0));

        Actor picture2 = Headless.find(game, "jigsawPicture2");
        // The first-picture guide then comes over the map; as a player does, tap it away (any tap on it closes it).
        assertTrue("first-picture guide closed", Headless.until(game, 20, () -> {
            // Whatever lies over picture 2's spot is clicked only if its parent is the stage
            // root's topmost child, so the map under the guide is never tapped. The loop ends once
            // the guide-done flag is stored.
            Actor over = Headless.hitAt(picture2);
            if (over != null && over.getParent() == game.getCurrScreen().getStage().getRoot().getChildren().peek()) Headless.click(over);
            return GameStorage.getInstance().settings.getBoolean("__guide_done_jigsaw_first_time", false);
        }));
        Headless.tap(game, picture2);
        // All five pieces went to picture 1, so tapping picture 2 opens the need-more dialog
        // instead of the puzzle.
        NeedMoreJigsawsDialog needMore = dialog(game, NeedMoreJigsawsDialog.class);
        assertNotNull("picture 2 lacks pieces", needMore);
        Headless.tap(game, needMore.findActor("close"));

        Headless.tap(game, Headless.find(game, "photo"));
        Headless.tap(game, dialog(game, SelectJigsawDialog.class).findActor("jigsawPicture1"));
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof JigsawScreen));
        Headless.tap(game, Headless.find(game, "start"));
        JigsawSuccessDialog success = placeAll(game);

        // The count is read before the reward so the check can demand exactly 20 more.
        int coins = GameStorage.getInstance().getCoins();
        Headless.tap(game, success.findActor("reward"));
        // The wait covers both the dialog and its receive button being visible before the tap.
        assertTrue(Headless.until(game, 5, () -> dialog(game, RewardDialog.class) != null
                && dialog(game, RewardDialog.class).findActor("receive").isVisible()));
        Headless.tap(game, dialog(game, RewardDialog.class).findActor("receive"));
        assertTrue("20 coins", Headless.until(game, 5, () -> GameStorage.getInstance().getCoins() == coins + 20));
        assertTrue("reward taken once", Headless.until(game, 3, () -> !success.findActor("reward").isVisible()));
        JigsawInfo stored = data.getJigsawInfoProgress(1).jigsawInfo;
        assertTrue(stored.isFinished());
        assertEquals(1, data.getFinishedCount());
    }

    @Test
    public void pieceOffItsCellStaysLooseHoldsBackTheNextAndIsKeptOnLeaving() {
        MainGame game = openPicture1();
        Headless.tap(game, Headless.find(game, "start"));
        // The first four pieces must be present and still before one is picked.
        assertTrue(Headless.until(game, 3, () -> pieces(game).size() == 4 && settled(game)));
        // The piece has no matching neighbour, so dropping it elsewhere cannot join it to another
        // piece.
        PieceGroup piece = loosePiece(pieces(game));
        GridPoint2 wrong = freeCellAwayFrom(piece, pieces(game));
        // The offset is the target cell times 108 minus the piece's current position, which moves
        // it onto that cell.
        drag(piece, wrong.x * 108 - piece.getX(), wrong.y * 108 - piece.getY());
        // The condition never holds, so this only steps the game for the wait's full length while
        // the drop settles.
        Headless.until(game, 1, () -> false);
        assertEquals(wrong, piece.gridPosition);
        // A piece left off its own cell holds back the next batch, so there are still 4.
        assertEquals("no new pieces while one is loose", 4, pieces(game).size());

        Headless.tap(game, Headless.find(game, "close"));
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof MainScreen));
        // Leaving stores progress keyed by the cell the piece lies on, with its home cell as the
        // value.
        assertEquals(piece.pieceInfo.gridPosition, data.getJigsawInfoProgress(1).progressMap.get(wrong));
        EventHelper.openJigsawScreen(new VMap<String, Object>().set(JigsawScreen.key_jigsawDefine, define1()));
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof JigsawScreen && pieces(game).size() >= 4));
        for (PieceGroup p : pieces(game)) {
            // After reopening, the piece with the same home cell must lie on the wrong cell again.
            if (p.pieceInfo.gridPosition.equals(piece.pieceInfo.gridPosition)) assertEquals("resumed where left", wrong, p.gridPosition);
        }
    }

    @Test
    public void completingAgainGivesNoRewardButKeepsTheBetterTime() {
        MainGame game = Headless.newGame();
        // Picture 1 done once in 5000 s and started over (as the retry button leaves it).
        JigsawInfoProgress redone = new JigsawInfoProgress();
        redone.jigsawInfo = new JigsawInfo();
        redone.jigsawInfo.setJigsawId(1);
        redone.jigsawInfo.setFinished(true);
        redone.jigsawInfo.setUsedTime(5000);
        redone.progressMap = new HashMap<>();
        data.saveJigsawInfoProgress(redone);
        // Five fragments are enough for picture 1 to open.
        data.setJigsawFragments(5);
        EventHelper.openJigsawScreen(new VMap<String, Object>().set(JigsawScreen.key_jigsawDefine, define1()));
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof JigsawScreen));
        Headless.tap(game, Headless.find(game, "start"));
        JigsawSuccessDialog success = placeAll(game);

        assertFalse("no second reward", success.findActor("reward").isVisible());
        assertTrue(success.newRecord);
        // The stored time must be the new, smaller one, above 0 and below 5000.
        long best = data.getJigsawInfoProgress(1).jigsawInfo.getUsedTime();
        assertTrue("better time stored: " + best, best > 0 && best < 5000);
    }

    @Test
    public void finishedPictureTakesRetryAndItsLeaderboardClosesBesideThePanel() {
        MainGame game = Headless.newGame();
        JigsawInfoProgress done = new JigsawInfoProgress();
        done.jigsawInfo = new JigsawInfo();
        done.jigsawInfo.setJigsawId(1);
        done.jigsawInfo.setFinished(true);
        done.progressMap = new HashMap<>();
        // All 48 cells of the 6 by 8 board map to themselves, so the picture loads complete and
        // shows retry.
        for (int x = 0; x < 6; x++) for (int y = 0; y < 8; y++) done.progressMap.put(new GridPoint2(x, y), new GridPoint2(x, y));
        data.saveJigsawInfoProgress(done);
        EventHelper.openJigsawScreen(new VMap<String, Object>().set(JigsawScreen.key_jigsawDefine, define1()));
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof JigsawScreen && Headless.find(game, "retry").isVisible()));

        // Retry lies above the banner strip, which takes no touches.
        Headless.tap(game, Headless.find(game, "retry"));
        assertTrue("redo asked", Headless.until(game, 3, () -> dialog(game, JigsawRedoConfirmDialog.class) != null));
        Headless.tap(game, dialog(game, JigsawRedoConfirmDialog.class).findActor("close"));
        assertTrue(Headless.until(game, 3, () -> dialog(game, JigsawRedoConfirmDialog.class) == null));

        // The leaderboard slides in from the left; a tap on the gray background beside it closes it.
        Headless.tap(game, Headless.find(game, "leaderboard"));
        JigsawLeaderboardDialog board = dialog(game, JigsawLeaderboardDialog.class);
        // The wait never succeeds; it only steps frames while the panel slides in.
        Headless.until(game, 1, () -> false);
        // A point 20 units from the right edge at mid-height lies beside a panel that slides in
        // from the left, and the hit there must be the gray background.
        float x = board.getStage().getWidth() - 20, y = board.getStage().getHeight() / 2;
        Actor beside = board.getStage().hit(x, y, true);
        assertSame(board.grayBg, beside);
        // Touch events are fired directly at the background, as a tap at that point would be.
        fire(beside, InputEvent.Type.touchDown, x, y);
        fire(beside, InputEvent.Type.touchUp, x, y);
        assertTrue("leaderboard closed", Headless.until(game, 3, () -> dialog(game, JigsawLeaderboardDialog.class) == null));
    }

    private static MainGame openPicture1() {
        MainGame game = Headless.newGame();
        // Five fragments let picture 1 open from a new game started off the menu.
        data.setJigsawFragments(5);
        EventHelper.openJigsawScreen(new VMap<String, Object>().set(JigsawScreen.key_jigsawDefine, define1()));
        assertTrue(Headless.until(game, 10, () -> game.getCurrScreen() instanceof JigsawScreen));
        return game;
    }

    private static Object define1() {
        // The result only goes into the VMap, so Object is enough.
        return JigsawDataHelper.findJigsawDefine(JigsawDefineReader.getInstance().getJigsaws(), 1);
    }

    /** Drags each piece onto its own cell, batch after batch, until the success dialog shows. */
    private static JigsawSuccessDialog placeAll(MainGame game) {
        // Placing begins once the first four pieces have arrived and stopped moving.
        assertTrue(Headless.until(game, 3, () -> pieces(game).size() == 4 && settled(game)));
        // 48 cells at four per batch make 12 batches, enough to fill the board.
        for (int batch = 0; batch < 12; batch++) {
            for (PieceGroup p : pieces(game)) {
                GridPoint2 home = p.pieceInfo.gridPosition;
                // Only pieces off their home cell are dragged, using the same offset rule as the
                // single drag.
                if (!home.equals(p.gridPosition)) drag(p, home.x * 108 - p.getX(), home.y * 108 - p.getY());
            }
            // The copy is effectively final for the lambda. The wait ends when the next batch has
            // arrived and settled or when the success dialog shows.
            int placed = batch;
            Headless.until(game, 2, () -> (pieces(game).size() > 4 * (placed + 1) && settled(game)) || dialog(game, JigsawSuccessDialog.class) != null);
        }
        // This wait catches a success dialog that shows up after the last batch's wait has ended.
        assertTrue("picture completed", Headless.until(game, 6, () -> dialog(game, JigsawSuccessDialog.class) != null));
        return dialog(game, JigsawSuccessDialog.class);
    }

    /** No piece is still growing in or sliding to its cell. */
    private static boolean settled(MainGame game) {
        for (PieceGroup p : pieces(game)) {
            // A running action means the piece is still growing in or sliding to its cell.
            if (p.hasActions()) return false;
        }
        return true;
    }

    /** A piece that no other piece fits beside where they lie now. */
    private static PieceGroup loosePiece(List<PieceGroup> all) {
        for (PieceGroup p : all) {
            boolean linked = false;
            for (PieceGroup o : all) {
                int dx = o.gridPosition.x - p.gridPosition.x, dy = o.gridPosition.y - p.gridPosition.y;
                // Two pieces fit when they lie one cell apart with the same offset as their home
                // cells. For example, p on (2,3) with home (0,0) and o on (3,3) with home (1,0)
                // both differ by (1,0), so they are linked. A piece compared with itself has
                // distance 0, so it never links to itself.
                linked |= Math.abs(dx) + Math.abs(dy) == 1 && dx == o.pieceInfo.gridPosition.x - p.pieceInfo.gridPosition.x
                        && dy == o.pieceInfo.gridPosition.y - p.pieceInfo.gridPosition.y;
            }
            if (!linked) return p;
        }
        // This is reached only if every piece has a fitting neighbour.
        throw new AssertionError("every piece linked");
    }

    private static GridPoint2 freeCellAwayFrom(PieceGroup piece, List<PieceGroup> all) {
        for (int x = 0; x < 6; x++) {
            for (int y = 0; y < 8; y++) {
                // A cell is ruled out if it is the piece's home or if another piece lies on it or
                // beside it. The scan returns the first remaining cell in x-then-y order, where a
                // drop can neither place the piece nor join it to another.
                boolean near = piece.pieceInfo.gridPosition.equals(new GridPoint2(x, y));
                for (PieceGroup other : all) {
                    if (other != piece && Math.abs(other.gridPosition.x - x) + Math.abs(other.gridPosition.y - y) <= 1) near = true;
                }
                if (!near) return new GridPoint2(x, y);
            }
        }
        // This is reached only if all 48 cells are ruled out.
        throw new AssertionError("no free cell");
    }

    private static List<PieceGroup> pieces(MainGame game) {
        List<PieceGroup> list = new ArrayList<>();
        Group content = Headless.find(game, "contentGroup");
        // Before the screen builds its content group the list is empty, so the wait conditions
        // keep waiting.
        if (content == null) return list;
        for (Actor a : content.getChildren()) {
            if (a instanceof PieceGroup) list.add((PieceGroup) a);
        }
        return list;
    }

    private static <T> T dialog(MainGame game, Class<T> type) {
        // Only direct children of the stage root are searched; the first of the type is returned,
        // or null if there is none.
        for (Actor a : game.getCurrScreen().getStage().getRoot().getChildren()) {
            if (type.isInstance(a)) return type.cast(a);
        }
        return null;
    }

    /** A drag as the player makes it: down on the piece, moved by (dx, dy), up. */
    private static void drag(Actor piece, float dx, float dy) {
        // Events carry stage coordinates, so the drag starts at the piece's centre converted to
        // stage space.
        Vector2 p = piece.localToStageCoordinates(new Vector2(piece.getWidth() / 2, piece.getHeight() / 2));
        fire(piece, InputEvent.Type.touchDown, p.x, p.y);
        fire(piece, InputEvent.Type.touchDragged, p.x + dx, p.y + dy);
        fire(piece, InputEvent.Type.touchUp, p.x + dx, p.y + dy);
    }

    private static void fire(Actor actor, InputEvent.Type type, float x, float y) {
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStage(actor.getStage());
        event.setStageX(x);
        event.setStageY(y);
        event.setPointer(0);
        event.setButton(0);
        // Firing at the actor itself reaches it even when another actor lies on top, because the
        // stage's hit test is skipped.
        actor.fire(event);
    }
}
