package app.action2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.board.BoardElement;
import app.board.BoardState;
import app.core.GameStorage;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.GridPoint2;
import element.GameElement;
import element.SoapElement;
import hud.MainGame;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import testutil.Headless;

/**
 * Level 3 (goal bubble:all, a 4x3 block of bubbles at x 2..5, y 3..5, a soap at 6,8). A blast pops and counts the bubbles under it;
 * MagicBoardStep's spreading branch (mode 3, after every blast) spreads only from the soaps a blast took
 * (SoapElement.onStart records them in collectedSoaps, the list it reads as hitItems).
 */
public class BubbleGoalTest {
    private MainGame game;
    private BoardState s;

    private BoardElement at(int x, int y) {
        return BoardState.getElement(s.elementMap, x, y);
    }

    /** Steps until the board has been idle for half a second. */
    private void settle() {
        int[] idle = {0};
        assertTrue("board settles", Headless.until(game, 30, () -> (idle[0] = s.isIdle() ? idle[0] + 1 : 0) > 15));
    }

    /** Turns the plain tiles at (x1, y1) and (x2, y2) into a lone pair of eleF, taps it and lets the board settle. */
    private void blastPair(int x1, int y1, int x2, int y2) {
        settle();
        BoardElement a = at(x1, y1), b = at(x2, y2);
        assertTrue(a instanceof GameElement && b instanceof GameElement && a.magic == null && b.magic == null);
        a.elementType = b.elementType = ElementType.eleF;
        for (BoardElement e : new BoardElement[] {a, b}) {
            for (int[] d : new int[][] {{0, 1}, {0, -1}, {1, 0}, {-1, 0}}) {
                BoardElement n = at(e.posX + d[0], e.posY + d[1]);
                if (n instanceof GameElement && n != a && n != b && n.elementType == ElementType.eleF) n.elementType = ElementType.eleE;
            }
        }
        Headless.tap(game, a);
        settle();
    }

    private void openLevel3() {
        game = Headless.newGame();
        GameStorage.getInstance().addInt("passLevel", 2);
        s = Headless.playNextLevel(game).level;
    }

    @Test
    public void aLoneTileUnderABubbleShakesAndKeepsItsBubble() {
        openLevel3();
        settle();
        BoardElement lone = at(3, 4);
        lone.elementType = ElementType.eleF;
        for (int[] d : new int[][] {{0, 1}, {0, -1}, {1, 0}, {-1, 0}}) at(3 + d[0], 4 + d[1]).elementType = ElementType.eleE;
        Headless.tap(game, lone);
        settle();
        assertSame(lone, at(3, 4));
        assertEquals("its bubble stays", 12, s.cellMap.size());
    }

    @Test
    public void aBlastPopsTheBubblesUnderItAndATakenSoapSpreadsThemAroundItself() {
        openLevel3();
        assertEquals(3, s.levelData.getLevel());
        TargetPair bubbles = s.passCondition.getTargets().get(0);
        assertEquals("bubble", bubbles.type);
        assertEquals(12, bubbles.targetCount);
        Set<GridPoint2> block = new HashSet<>();
        for (int x = 2; x <= 5; x++) for (int y = 3; y <= 5; y++) block.add(new GridPoint2(x, y));
        assertEquals(block, s.cellMap.keySet());

        blastPair(2, 3, 2, 4);
        block.remove(new GridPoint2(2, 3));
        block.remove(new GridPoint2(2, 4));
        assertEquals("only the bubbles under the pair pop; none spread to their neighbours", block, s.cellMap.keySet());
        assertEquals(2, bubbles.progress);
        assertEquals("the goal does not grow", 12, bubbles.targetCount);

        blastPair(0, 0, 1, 0);
        assertEquals("a blast away from the bubbles changes none", block, s.cellMap.keySet());
        assertEquals(2, bubbles.progress);
        assertEquals(12, bubbles.targetCount);

        assertTrue("the level's soap", at(6, 8) instanceof SoapElement);
        blastPair(6, 7, 7, 7);
        assertFalse("the blast beside the soap takes it", at(6, 8) instanceof SoapElement);
        int[][] around = {{5, 7}, {6, 7}, {7, 7}, {5, 8}, {6, 8}, {7, 8}, {6, 6}, {4, 8}};
        for (int[] c : around) block.add(new GridPoint2(c[0], c[1]));
        assertEquals("bubbles spread over the soap's bomb area", block, s.cellMap.keySet());
        assertEquals("and the goal grows by as many", 20, bubbles.targetCount);
        assertEquals(2, bubbles.progress);
    }

    @Test
    public void takingTheSoapWithTheLastBubbleWinsTheLevel() {
        openLevel3();
        settle();
        s.passCondition.getTargets().get(0).progress = 11;
        // four F tiles from the bubble at 5,5 down to the soap's neighbour 6,7
        for (BoardElement e : s.elementMap.values()) if (e instanceof GameElement && e.elementType == ElementType.eleF) e.elementType = ElementType.eleE;
        for (int[] c : new int[][] {{5, 5}, {5, 6}, {6, 6}, {6, 7}}) at(c[0], c[1]).elementType = ElementType.eleF;
        Headless.tap(game, at(6, 7));
        assertTrue("the last bubble wins, though the soap taken with it would spread more", Headless.until(game, 20, () -> s.passed));
    }
}
