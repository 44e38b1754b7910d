/*
 * Drives an automated run through a list of levels, all through static state shared by every
 * caller. initLevelList builds levelList, and goToNextLevel2 finds the current level in that list
 * and opens the game screen for the level after it. When no positive next level remains, it
 * returns to the level screen. initLevelList has to run first, because goToNextLevel2 reads
 * levelList directly. logLevelStats reads the level id, collected count and move count from a
 * board state.
 */
package app.autoplay;

import app.board.BoardState;
import app.debug.DebugLog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LevelScreen;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

public final class AutoPlayManager {
    public static int endLevel;
    public static boolean enabled;
    public static ArrayList<Integer> levelList;
    public static boolean repeat;
    public static int startLevel;
    public static ArrayList testLevels;

    public static void goToNextLevel2(int i) {
        Integer nextLevel;
        PrintStream printStream = System.out;
        printStream.println("goToNextLevel()  - currLevel=" + i);
        if (levelList.size() > 0) {
            // An unknown level gives index 0. With repeat set, the list wraps after its last entry:
            // for [3,4,5], level 5 goes to 3; otherwise the last entry yields 0.
            int indexOf = levelList.indexOf(Integer.valueOf(i)) + 1;
            if (indexOf < 0 || indexOf >= levelList.size()) {
                indexOf = repeat ? 0 : -1;
            }
            // An index of -1 means the run is over, so the next level becomes 0.
            nextLevel = indexOf < 0 ? Integer.valueOf(0) : (Integer) levelList.get(indexOf);
        } else {
            nextLevel = 0;
        }
        // Any next level of 0 or less ends the run, including an empty list, the end of a list
        // without repeat, or a list entry that is itself 0.
        if (nextLevel.intValue() > 0) {
            // The loaded definition reaches GameScreen in a map under the key "levelData".
            LevelDataDefinition levelData = new LevelDataReaderAgent().getLevelData(nextLevel.intValue());
            HashMap hashMap = new HashMap();
            hashMap.put("levelData", levelData);
            GameHolder.get().goScreen(GameScreen.class, hashMap);
            return;
        }
        printStream.println("-------------() test finished -------------");
        printStream.println("levels:" + levelList);
        GameHolder.get().goScreen(LevelScreen.class);
    }

    /**
     * A non-empty testLevels takes precedence over the range. The range is inclusive, so
     * startLevel 3 and endLevel 5 give [3, 4, 5]. If endLevel is below startLevel the list stays
     * empty, and goToNextLevel2 then ends the run at once.
     */
    public static void initLevelList() {
        levelList = new ArrayList();
        ArrayList arrayList = testLevels;
        if (arrayList != null && arrayList.size() > 0) {
            levelList.addAll(testLevels);
            return;
        }
        for (int i = startLevel; i <= endLevel; i++) {
            levelList.add(Integer.valueOf(i));
        }
    }

    /**
     * Writes the range, the test list, the enabled flag and repeat to the debug log in one line.
     */
    public static void logAutoplayState() {
        ArrayList arrayList = levelList;
        boolean z = enabled;
        boolean z2 = repeat;
        DebugLog.debug("Autoplay  - startLevel=" + startLevel + ",endLevel=" + endLevel + ",testLevels=" + arrayList + ",flag=" + z + ",repeat=" + z2 + ",taskName=");
    }

    public static void logLevelStats(BoardState boardState) {
        int levelId = boardState.levelId;
        int score = boardState.goalState.collectedCount;
        int moves = boardState.layerCache.moves;
        LevelDataDefinition levelData = boardState.levelData;
        if (moves <= levelData.getPassCondition().getMoveLimit()) {
            levelData.getPassCondition().getMoveLimit();
        }
        System.currentTimeMillis();
    }
}
