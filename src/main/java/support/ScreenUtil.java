/*
 * Reads screens.xml once, on the first getInstance, into a map from screen class name to the files
 * that screen needs, each typed by its file extension. The static helpers drive the game's shared
 * AssetManager: needsLoading checks, startLoading queues missing files, isLoaded and refresh each
 * run one update step, and finishLoading blocks until one screen's files are in. A caller queues
 * files first, then either polls isLoaded until it returns true or calls finishLoading.
 */
package support;

import app.core.GameApp;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;

import resource.ResourceInfo;

/**
 * Which files each screen needs, read from screens.xml
 * (&lt;screen class="..."&gt;&lt;res name="..." autoUnload="true"/&gt;), and their loading through
 * the game's AssetManager. isLoaded() advances the loading by one step per call.
 */
public final class ScreenUtil {
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ScreenUtil instance;

    /**
     * Keyed by each screen element's class attribute; a repeated class replaces the earlier list.
     */
    private final HashMap<String, ArrayList<ResourceInfo>> resources = new HashMap<>();

    public static synchronized ScreenUtil getInstance() {
        if (instance == null) {
            instance = new ScreenUtil();
            instance.read("screens.xml");
        }
        return instance;
    }

    private void read(String file) {
        FileHandle handle = Gdx.files.internal(file);
        // A missing screens.xml leaves the map empty, so every screen then reports no files.
        if (!handle.exists()) return;
        for (XmlReader.Element screen : new XmlReader().parse(handle).getChildrenByName("screen")) {
            ArrayList<ResourceInfo> list = new ArrayList<>();
            for (XmlReader.Element res : screen.getChildrenByName("res")) {
                ResourceInfo info = new ResourceInfo();
                info.name = res.getAttribute("name");
                info.type = typeOf(info.name);
                info.autoUnload = res.getBooleanAttribute("autoUnload", false);
                list.add(info);
            }
            resources.put(screen.getAttribute("class"), list);
        }
    }

    private static Class<?> typeOf(String name) {
        if (name.endsWith(".atlas")) return TextureAtlas.class;
        if (name.endsWith(".fnt")) return BitmapFont.class;
        // Audio type depends on the path: an .mp3 or .ogg whose name contains music loads as
        // Music, and any other loads as a Sound. Names without a listed extension load as a
        // Texture.
        if (name.endsWith(".mp3") || name.endsWith(".ogg")) return name.contains("music") ? Music.class : Sound.class;
        if (name.endsWith(".wav")) return Sound.class;
        return Texture.class;
    }

    public ArrayList<ResourceInfo> getResources(String className) {
        ArrayList<ResourceInfo> list = resources.get(className);
        // An unknown class gets a fresh empty list, so loops need no null check; adding to that
        // list changes nothing stored.
        return list != null ? list : new ArrayList<ResourceInfo>();
    }

    private static AssetManager manager() {
        return GameApp.getInstance().assets.manager;
    }

    /** True when a screen of this class still has files that are not loaded. */
    public static boolean needsLoading(String className) {
        // Stops at the first file not yet loaded.
        for (ResourceInfo info : getInstance().getResources(className)) {
            if (!manager().isLoaded(info.name)) return true;
        }
        return false;
    }

    /** Queues the files of a screen of this class. */
    public static void startLoading(String className) {
        for (ResourceInfo info : getInstance().getResources(className)) {
            // Files already loaded are skipped.
            if (!manager().isLoaded(info.name)) manager().load(info.name, info.type);
        }
    }

    public static void loadAssets(String className) {
        startLoading(className);
    }

    public static boolean isLoaded() {
        // update does one loading step and returns true only once the whole queue is done, not
        // just this screen's files.
        return manager().update();
    }

    public static boolean isLoadingDone() {
        return isLoaded();
    }

    public static void refresh() {
        // Runs the same step as isLoaded and drops the result.
        manager().update();
    }

    /** Completes this screen's files, queueing any that an unload took out of the queue. */
    public static void finishLoading(String className) {
        for (ResourceInfo info : getInstance().getResources(className)) {
            // contains covers both queued and loaded files. A file that an unload took out is
            // queued again here, so finishLoadingAsset has an entry to wait for.
            if (!manager().contains(info.name)) manager().load(info.name, info.type);
            if (!manager().isLoaded(info.name)) manager().finishLoadingAsset(info.name);
        }
    }
}
