/*
 * Wraps one AssetManager with the game's custom loaders and answers name lookups over whatever it
 * has already loaded. Regions are found by scanning every loaded atlas of three types, then
 * falling back to a loaded "name.png" texture; the drawable, nine-patch, sprite and image helpers
 * all build on that lookup and throw when it fails. Files are queued with load and only become
 * visible once the manager has finished them; skeletons are the exception, loaded synchronously on
 * first request and cached by path. Spine actors and animation controllers are handed to the
 * SpineActorFactory, which shares this hub's SkeletonRenderer.
 */
package app.core;

import app.action.SpineActorFactory;
import app.assets.ActionDefineLoader;
import app.assets.AtlasLoader;
import app.assets.MaskedFormatTextureLoader;
import app.assets.MaskedTextureLoader;
import app.assets.ParticleEffectLoader;
import app.assets.SpineLoader;
import app.assets.TextureAtlasLoader;
import app.gfx.GameParticleEffect;
import app.gfx.GameTextureAtlas;
import app.gfx.LoadedSkeletonAsset;
import app.gfx.MaskedFormatTexture;
import app.gfx.MaskedTexture;
import app.gfx.MaskedTextureAtlas;
import app.spine.AnimationController;
import app.widgets.SpineActor;
import app.widgets.SpineActorLite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.utils.SkeletonDataLoader;
import com.lorrolix.common.entity.ActionDefine;

/**
 * Resource hub over one AssetManager with the game's loaders: regions are looked up by name in
 * every loaded atlas, then as a loaded "name.png" texture; a skeleton "name" is spine/name.json drawn
 * from spine/name.atlas; spine actors come from the SpineActorFactory.
 */
public class GameAssets {
    /**
     * Every load and lookup here goes through this one manager; AppResources.release disposes it
     * when the game ends.
     */
    public final AssetManager manager = new AssetManager();
    public final AssetManager assets = manager, assetManager = manager;
    public final SkeletonRenderer renderer = new SkeletonRenderer();
    public final SkeletonRenderer context = renderer, defaultScale = renderer, defaultConfig = renderer;
    public final SpineActorFactory factory = new SpineActorFactory();

    /**
     * Searched in this order and the first atlas with the name wins; findRegion casts every entry
     * to TextureAtlas, so each listed type has to be one.
     */
    private static final Class<?>[] ATLASES = {TextureAtlas.class, GameTextureAtlas.class, MaskedTextureAtlas.class};
    /**
     * Fallback types for a bare "name.png"; each is cast to Texture in findRegion, so each has to
     * be one.
     */
    private static final Class<?>[] TEXTURES = {Texture.class, MaskedTexture.class, MaskedFormatTexture.class};

    public GameAssets() {
        factory.setSkeletonPools(new ObjectMap<>());
        factory.setSkeletonDatas(new ObjectMap<>());
        factory.setAssets(renderer);
        InternalFileHandleResolver internal = new InternalFileHandleResolver();
        // Action defines resolve to internal XML whether or not the name carries the extension:
        // "actions/tap" and "actions/tap.xml" both read "actions/tap.xml".
        manager.setLoader(ActionDefine.class, new ActionDefineLoader(name -> Gdx.files.internal(name.endsWith(".xml") ? name : name + ".xml")));
        manager.setLoader(GameTextureAtlas.class, new AtlasLoader(internal));
        manager.setLoader(GameParticleEffect.class, new ParticleEffectLoader(internal));
        manager.setLoader(LoadedSkeletonAsset.class, new SpineLoader(internal));
        manager.setLoader(MaskedTextureAtlas.class, new TextureAtlasLoader(internal));
        manager.setLoader(MaskedTexture.class, new MaskedTextureLoader(internal));
        manager.setLoader(MaskedFormatTexture.class, new MaskedFormatTextureLoader(internal));
        manager.setLoader(SkeletonData.class, new SkeletonDataLoader(internal));
    }

    @SuppressWarnings("unchecked")
    public TextureRegion findRegion(String name) {
        for (Class<?> type : ATLASES) {
            // getAll fills a fresh Array on each call, so the cost of a lookup grows with the
            // number of loaded atlases.
            for (Object atlas : manager.getAll((Class<Object>) type, new Array<Object>())) {
                TextureRegion region = ((TextureAtlas) atlas).findRegion(name);
                if (region != null) return region;
            }
        }
        String file = name + ".png";
        for (Class<?> type : TEXTURES) {
            // The type must match how the file was loaded, so "icon.png" loaded as MaskedTexture
            // is found only in that pass.
            if (manager.isLoaded(file, type)) return new TextureRegion((Texture) manager.get(file, type));
        }
        return null;
    }

    /** The region of name; throws when no loaded atlas or texture has it. */
    public TextureRegion getRegion(String name) {
        TextureRegion region = findRegion(name);
        if (region == null) throw new GdxRuntimeException("No loaded atlas or texture has the region " + name);
        return region;
    }

    public TextureRegion get(String name) { return getRegion(name); }

    public TextureRegion getTextureRegion(String name) { return getRegion(name); }

    public TextureRegion loadTexture(String name) { return getRegion(name); }

    public boolean contains(String name) { return findRegion(name) != null; }

    public boolean hasDrawable(String name) { return contains(name); }

    public boolean isLoaded(String path) { return manager.isLoaded(path); }

    public Drawable getDrawable(String name) { return new TextureRegionDrawable(getRegion(name)); }

    public Drawable findDrawable(String name) { return getDrawable(name); }

    public NinePatchDrawable getNinePatch(String name, int left, int right, int top, int bottom, boolean flipX, boolean flipY) {
        // The region is copied before flipping so the shared atlas region other users draw is not
        // flipped too.
        TextureRegion region = new TextureRegion(getRegion(name));
        region.flip(flipX, flipY);
        return new NinePatchDrawable(new NinePatch(region, left, right, top, bottom));
    }

    public Sprite getSprite(String name) { return new Sprite(getRegion(name)); }

    public Image createImage(String name) { return new Image(getRegion(name)); }

    public Image loadImage(String name) { return createImage(name); }

    public Image getImage(String name) { return createImage(name); }

    public Image createActor(String name) { return createImage(name); }

    public void unload(String name) {
        // Unloading a name the manager does not hold is skipped, making this a no-op for unknown
        // paths.
        if (manager.isLoaded(name)) manager.unload(name);
    }

    /** Queues an atlas or image by its extension (text files such as strings are read where used); a path ending in "/" queues every file in that folder. */
    public void load(String path) {
        // Each child is appended without a trailing slash, so subfolders are not walked;
        // load("ui/") queues "ui/a.atlas" and "ui/b.png" and passes over "ui/c.txt".
        if (path.endsWith("/")) {
            for (FileHandle f : Gdx.files.internal(path).list()) load(path + f.name());
        } else if (!manager.isLoaded(path) && (path.endsWith(".atlas") || path.endsWith(".png"))) {
            // Atlases load as GameTextureAtlas, which is in ATLASES, and images as Texture, which
            // is in TEXTURES, so both become visible to findRegion once the manager finishes them.
            Class<?> type = path.endsWith(".atlas") ? GameTextureAtlas.class : Texture.class;
            manager.load(path, type);
        }
    }

    public <T> void load(String path, Class<T> type, boolean sync) {
        if (!manager.isLoaded(path, type)) manager.load(path, type);
        // With sync false this only queues; the asset is not usable until the manager is updated
        // or finished.
        if (sync) manager.finishLoadingAsset(path);
    }

    public <T> T load(Class<T> type, String name) {
        // Always synchronous, so the get that follows cannot find the asset missing.
        load(name, type, true);
        return manager.get(name, type);
    }

    public SkeletonData getSkeletonData(String name) {
        // "hero" becomes "spine/hero", read as "spine/hero.json" with atlas "spine/hero.atlas" in
        // folder "spine"; an already prefixed name is left as is.
        if (!name.startsWith("spine/")) name = "spine/" + name;
        String file = name + ".json";
        if (!manager.isLoaded(file, LoadedSkeletonAsset.class)) {
            SpineLoader.SpineParameters params = new SpineLoader.SpineParameters();
            params.skeletonPath = file;
            params.atlasPath = name + ".atlas";
            params.atlasFolder = name.contains("/") ? name.substring(0, name.lastIndexOf('/')) : "";
            manager.load(file, LoadedSkeletonAsset.class, params);
            // Blocks until the skeleton is loaded, so the first request for a name may stall;
            // later requests hit the manager's cache.
            manager.finishLoadingAsset(file);
        }
        return manager.get(file, LoadedSkeletonAsset.class).skeletonData;
    }

    /**
     * Each call gives a new Skeleton that shares the one cached SkeletonData.
     */
    public Skeleton loadContext(String name) { return new Skeleton(getSkeletonData(name)); }

    public SkeletonData getData(String name) { return getSkeletonData(name); }

    public SkeletonData getTexture(String name) { return getSkeletonData(name); }

    public SpineActor create(String name, float timeScale) { return factory.createSpineActor(name, timeScale); }

    public SpineActor createSpine(String name, float timeScale) { return create(name, timeScale); }

    public SpineActor createSpineActor(String name, float timeScale) { return create(name, timeScale); }

    public SpineActor loadSpine(String name, float timeScale) { return create(name, timeScale); }

    public SpineActor loadSpineActor(String name, float timeScale) { return create(name, timeScale); }

    public SpineActor createActor(String name, float timeScale) { return create(name, timeScale); }

    /**
     * Overloads createActor by its four parameters and goes to the factory's animation path rather
     * than createSpineActor.
     */
    public SpineActorLite createActor(String name, String skin, String animation, Runnable callback) {
        return factory.createAnimation(name, skin, animation, callback);
    }

    public SpineActorLite createLite(String name, String skin, String animation, Runnable callback) {
        return createActor(name, skin, animation, callback);
    }

    public AnimationController loadAnimation(String name) { return factory.createAnimationController(name); }

    public AnimationController create(String name) { return loadAnimation(name); }
}
