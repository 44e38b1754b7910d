/*
 * Lazily creates one shared GameApp on the first getInstance call, under the class lock so two
 * threads arriving together still get the same object; get, getContext and instance all return it.
 * Each GameApp builds exactly one GameAssets, one ActionFactory, one EffectPool and one
 * SkinHolder, and every alias field refers to one of those, so state loaded through any name is
 * seen through all of them.
 */
package app.core;

import app.action.ActionFactory;
import app.action.EffectPool;
import assets.SkinHolder;

/**
 * The game's one shared holder of loaders and factories; every name callers use points at the same
 * resource hub.
 */
public class GameApp {
    public static String gameName;
    public static String encryptionKey;

    private static GameApp instance;

    public final GameAssets assets = new GameAssets();
    /**
     * These are the same GameAssets object as assets, not copies; being final, none of them can be
     * pointed elsewhere.
     */
    public final GameAssets resources = assets, loader = assets, resourceLoader = assets, assetLoader = assets,
            imageCache = assets, images = assets, imageFactory = assets, drawables = assets, regions = assets,
            textures = assets, textureLoader = assets, spine = assets, spines = assets, spineFactory = assets,
            spineLoader = assets, animationFactory = assets, animationAssets = assets, actorFactory = assets,
            spineContext = assets;
    public final ActionFactory actions = new ActionFactory();
    public final ActionFactory actionLoader = actions;
    public final EffectPool effects = new EffectPool();
    public final EffectPool effectFactory = effects;
    public final SkinHolder skinHolder = new SkinHolder();

    public GameApp() {
        // The action factory starts with an empty define map, set before any caller can reach the
        // instance.
        actions.setActionDefines(new java.util.HashMap<>());
    }

    public static synchronized GameApp getInstance() {
        if (instance == null) {
            instance = new GameApp();
        }
        return instance;
    }

    public static GameApp get() {
        return getInstance();
    }

    public static GameApp getContext() {
        return getInstance();
    }

    public static GameApp instance() {
        return getInstance();
    }
}
