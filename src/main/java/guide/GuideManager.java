/*
 * Finds and shows guide layouts over a root group and records when one is done. getGuide resolves
 * a name to an existing layout path; showGuide then asks that guide's checkers, shows the layout
 * and runs the caller's next step once the guide is tapped away. Guides listed in checkers depend
 * on those checkers each time, while other guides rely on a done flag in GameStorage settings.
 */
package guide;

import app.core.GameStorage;
import app.debug.UiLoader;
import cn.lorrolix.common.guide.checkers.AdoptNewPetChecker;
import cn.lorrolix.common.guide.checkers.FoodChecker;
import cn.lorrolix.common.guide.checkers.PetUpgradeChecker;
import cn.lorrolix.common.guide.checkers.ShowerAfterChecker;
import cn.lorrolix.common.guide.checkers.SoapAfterChecker;
import cn.lorrolix.common.guide.checkers.SoapBeforeChecker;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;

/**
 * Shows named guides from the layouts ui/guide/NAME.xml. A guide with checkers shows only while
 * one of them passes; a guide without checkers shows once and is then recorded as done.
 */
public final class GuideManager {
    /**
     * Prefix of the done flag; for example, guide_intro is stored as __guide_done_guide_intro.
     */
    private static final String KEY_DONE = "__guide_done_";
    private static GuideManager instance;

    private final HashMap<String, GuideChecker[]> checkers = new HashMap<>();

    private GuideManager() {
        checkers.put("guide_for_adopt_new_pet", new GuideChecker[]{new AdoptNewPetChecker()});
        checkers.put("guide_for_feed", new GuideChecker[]{new FoodChecker()});
        checkers.put("guide_for_upgrade", new GuideChecker[]{new PetUpgradeChecker()});
        // The bathe guide has three checkers, asked in this order, and the first that passes is
        // the one shown.
        checkers.put("guide_for_bathe", new GuideChecker[]{new SoapBeforeChecker(), new SoapAfterChecker(), new ShowerAfterChecker()});
    }

    public static GuideManager getInstance() {
        if (instance == null) {
            instance = new GuideManager();
        }
        return instance;
    }

    public static GuideManager instance() {
        return getInstance();
    }

    /** The layout path of the guide when it exists and is not done yet, else null. */
    public String getGuide(String name) {
        // The done flag is read only for guides without checkers.
        if (!checkers.containsKey(name) && GameStorage.getInstance().settings.getBoolean(KEY_DONE + name, false)) {
            return null;
        }
        String path = "ui/guide/" + name + ".xml";
        // Example: guide_for_feed resolves to ui/guide/guide_for_feed.xml if that internal file
        // exists.
        return Gdx.files.internal(path).exists() ? path : null;
    }

    /** Shows the guide over root; next runs when it is closed, or at once when it is not shown. */
    public boolean showGuide(final String name, Group root, final Runnable next) {
        String path = getGuide(name);
        GuideChecker passed = null;
        GuideChecker[] list = checkers.get(name);
        if (path != null && list != null) {
            for (GuideChecker checker : list) {
                if (checker.check()) {
                    passed = checker;
                    break;
                }
            }
        }
        // Skipped when there is no layout, or when checkers exist and none passed; next then runs
        // at once and false is returned.
        if (path == null || (list != null && passed == null)) {
            if (next != null) {
                next.run();
            }
            return false;
        }
        final GuideChecker shown = passed;
        final Group guide = UiLoader.load(new Group(), path);
        guide.setSize(root.getWidth(), root.getHeight());
        // Touchable and sized to root, so a tap anywhere on it closes the guide.
        guide.setTouchable(Touchable.enabled);
        guide.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                guide.remove();
                // A guide shown through a checker lets that checker record it, while a guide
                // without checkers sets its done flag instead.
                if (shown != null) {
                    shown.afterCheck();
                } else {
                    GameStorage.getInstance().settings.putBoolean(KEY_DONE + name, true, true);
                }
                if (next != null) {
                    next.run();
                }
            }
        });
        root.addActor(guide);
        return true;
    }
}
