package app.debug;

import app.core.DialogHelper;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.screens.JigsawScreen;
import cn.lorrolix.screens.MainScreen;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Screen switches asked for from dialogs and actors, and a queue of posted events run on flush. */
public final class EventHelper {
    private static final List<Map> pending = new ArrayList<>();

    private EventHelper() {
    }

    public static void postEvent(Map event) {
        pending.add(event);
        flushEvents();
    }

    public static void flushEvents() {
        List<Map> events = new ArrayList<>(pending);
        pending.clear();
        for (Map event : events) {
            if (event.containsKey(JigsawScreen.key_jigsawDefine)) {
                openJigsawScreen(event);
            }
        }
    }

    public static void sendEvents() {
        flushEvents();
    }

    public static void resetEvents() {
        pending.clear();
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
