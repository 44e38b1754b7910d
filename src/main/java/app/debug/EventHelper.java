package app.debug;

import app.core.DialogHelper;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.screens.JigsawScreen;
import cn.lorrolix.screens.MainScreen;
import com.badlogic.gdx.utils.Align;

import java.util.Map;

/** Screen switches asked for from dialogs and actors. */
public final class EventHelper {
    private EventHelper() {
    }

    public static void postEvent(Map event) {
        if (event.containsKey(JigsawScreen.key_jigsawDefine)) {
            openJigsawScreen(event);
        }
    }

    /** A level's start dialog closed from inside the level: the player leaves the level, as pause and quit do. */
    public static void flushEvents() {
        goBack();
    }

    public static void sendEvents() {
        goBack();
    }

    /** The pause dialog's quit: the player leaves the level. */
    public static void resetEvents() {
        goBack();
    }

    public static void openJigsawScreen(Map params) {
        GameHolder.get().goScreen(JigsawScreen.class, params);
    }

    public static void goBack() {
        GameHolder.get().goScreen(MainScreen.class);
    }

    public static void refresh() {
        VScreen screen = GameHolder.get().getCurrScreen();
        if (screen instanceof MainScreen) {
            ((MainScreen) screen).refreshTopBag();
        }
    }

    public static void showAllLevelsDone() {
        goBack();
        VScreen screen = GameHolder.get().getCurrScreen();
        DialogHelper.showToast("vstring/label_comingsoon", screen.getStage().getWidth() / 2, screen.getStage().getHeight() / 2, Align.center, screen.getStage());
    }
}
