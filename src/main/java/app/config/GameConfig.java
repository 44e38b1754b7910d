package app.config;

import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.entity.TargetProgress;
import cn.lorrolix.match3.core.enums.JudgeResult;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.GridPoint2;

import java.util.Collection;
import java.util.Map;
import java.util.Random;

/**
 * Global settings of the running game: name and modes, stage size and safe insets, and the small
 * static helpers the game reads files and picks weighted random keys with.
 */
public final class GameConfig {
    public static String gameName;
    /** Replaces the REST server's scheme and host when set, e.g. "http://127.0.0.1:8080". */
    public static String apiBaseUrl;
    public static boolean crashReportEnabled;
    public static boolean debugMode, testMode, debug, editMode, unlockAll, levelSelectEnabled, showLevel, disposed;
    public static boolean s, t;
    public static int b, n;

    public static float screenRatio;
    public static float stageWidth, stageHeight;
    public static float screenWidth, screenHeight, worldWidth, worldHeight, gameWidth, gameHeight, width, height;
    public static float safeLeft, safeBottom, safeRight, safeTop;
    public static float leftMargin, rightMargin, topMargin, bottomMargin, topOffset, bottomOffset;

    private static final Random random = new Random();

    /** Picks a key with probability weight / total weight; null when the weights sum to 0 or less. */
    public static <K> K randomByWeight(Map<K, Integer> weights) {
        int total = 0;
        for (Integer w : weights.values()) {
            if (w != null && w > 0) total += w;
        }
        if (total <= 0) return null;
        int roll = random.nextInt(total);
        for (Map.Entry<K, Integer> e : weights.entrySet()) {
            Integer w = e.getValue();
            if (w == null || w <= 0) continue;
            roll -= w;
            if (roll < 0) return e.getKey();
        }
        return null;
    }

    public static <K> K randomWeightedKey(Map<K, Integer> weights) { return randomByWeight(weights); }

    public static <K> K randomKeyByWeight(Map<K, Integer> weights) { return randomByWeight(weights); }

    public static <K> K pickRandomKey(Map<K, Integer> weights) { return randomByWeight(weights); }

    public static <K> K pickWeighted(Map<K, Integer> weights) { return randomByWeight(weights); }

    /** Reads an internal file as UTF-8 text. */
    public static String readText(String path) {
        return Gdx.files.internal(path).readString("UTF-8");
    }

    public static String readFile(String path) { return readText(path); }

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    /**
     * A tapped group can be cleared when it holds an element: a lone special fires by itself, and
     * the callers that clear plain tiles check for two or more themselves.
     */
    public static boolean isValidGroup(Collection<?> group) {
        return group != null && !group.isEmpty();
    }

    /** True when every target of the level is collected. */
    public static boolean isRewardReached(TargetProgress progress) {
        if (progress.targets == null) return false;
        for (TargetPair pair : progress.targets) {
            if (!pair.isComplete()) return false;
        }
        return true;
    }

    /**
     * Targets done with moves left: reward (the bonus round); done without moves: success; moves
     * used up first: fail; else play goes on. height holds the moves left.
     */
    public static JudgeResult judge(TargetProgress progress) {
        if (isRewardReached(progress)) return progress.height > 0 ? JudgeResult.reward : JudgeResult.success;
        return progress.height <= 0 ? JudgeResult.fail : JudgeResult.goOn;
    }

    public static JudgeResult evaluateResult(TargetProgress progress) { return judge(progress); }

    /** Copies the cells 0..width-1 x 0..maxY-1 of the board map into target, which is cleared first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void fillElements(Map board, Map target, int width, int maxY) {
        target.clear();
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < maxY; y++) {
                GridPoint2 cell = new GridPoint2(x, y);
                Object element = board.get(cell);
                if (element != null) target.put(cell, element);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    public static void fillCells(Map board, Map target, int width, int maxY) { fillElements(board, target, width, maxY); }

    @SuppressWarnings("rawtypes")
    public static void fillTileMap(Map board, Map target, int width, int maxY) { fillElements(board, target, width, maxY); }
}
