/*
 * Turns named layout templates, particle effect names and spine animation names into actors.
 * Layout work goes through UiLoader: a Group request gets the whole loaded template, any other
 * type gets the template's first child detached from it. Effects come from the shared GameApp's
 * EffectPool and are placed and added to the given stage or parent in one step. Most methods are
 * static; one eagerly made instance serves the two instance methods.
 */
package app.debug;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.core.GameApp;

/**
 * Makes actors from named layout templates (see UiLoader; a single actor is the only child of its
 * template), one-shot particle effects (particle/NAME.p) and one-shot spine animations.
 */
public final class ActorFactory {

    /**
     * Built when the class loads; only loadGroup and createGroup need an instance.
     */
    private static final ActorFactory instance = new ActorFactory();

    public static ActorFactory getInstance() {
        return instance;
    }

    public Group loadGroup(String path) {
        return UiLoader.createGroup(path);
    }

    public Group createGroup(String name) {
        return UiLoader.createGroup(name);
    }

    public static Group load(Group target, String name) {
        return UiLoader.load(target, name);
    }

    /** A Group gets the whole template; any other type is the template's only child. */
    public static <T extends Actor> T create(Class<T> type, String name) {
        Group group = UiLoader.createGroup(name);
        // Only an exact Group request returns the template; a Group subclass takes the child path
        // below.
        if (type == Group.class) return type.cast(group);
        // first() throws when the template has no children, so a template used this way needs at
        // least one.
        Actor actor = group.getChildren().first();
        // Detaches the child from the throwaway template group so the caller can add it to any
        // parent.
        actor.remove();
        // Throws ClassCastException when the first child is not of the requested type.
        return type.cast(actor);
    }

    public static <T extends Actor> T createNamed(Class<T> type, String name) {
        return create(type, name);
    }

    public static <T extends Actor> T createGroupActor(Class<T> type, String name) {
        return create(type, name);
    }

    public static <T extends Actor> T createFromLayout(Class<T> type, String name) {
        return create(type, name);
    }

    public static Actor create(String name) {
        // Actor.class never equals Group.class, so these always return the template's first child.
        return create(Actor.class, name);
    }

    public static Actor createActor(String name) {
        return create(Actor.class, name);
    }

    /** Plays the particle effect name once, centred on (x, y) of stage. */
    public static Actor create(String name, float x, float y, Stage stage) {
        // The effect is positioned at (x, y) and added to the stage root through stage.addActor.
        Actor effect = GameApp.getInstance().effects.obtain(name, 1f);
        effect.setPosition(x, y);
        stage.addActor(effect);
        return effect;
    }

    public static Actor spawnEffect(String name, float x, float y, Stage stage) {
        return create(name, x, y, stage);
    }

    public static Actor showParticleEffect(String name, float x, float y, Stage stage) {
        return create(name, x, y, stage);
    }

    public static Actor showEffect(String name, float x, float y, Stage stage) {
        return create(name, x, y, stage);
    }

    public static Actor showText(String name, float x, float y, Stage stage) {
        return create(name, x, y, stage);
    }

    public static Actor playEffect(String name, float x, float y, Stage stage) {
        return create(name, x, y, stage);
    }

    /** Plays animation of the spine asset once at (x, y) in parent; onComplete runs when it ends. */
    public static Actor playEffect(String asset, String skin, String animation, float x, float y, Group parent, Runnable onComplete) {
        // Position is set before adding, so the effect appears at its place on its first frame.
        Actor actor = GameApp.getInstance().effects.createEffect(asset, skin, animation, onComplete);
        actor.setPosition(x, y);
        parent.addActor(actor);
        return actor;
    }

    public static Actor playEffect(String asset, String animation, float x, float y, Stage stage) {
        // No skin and no completion callback; the stage root is the parent.
        return playEffect(asset, null, animation, x, y, stage.getRoot(), null);
    }

    public static Actor playSpineEffect(String asset, String animation, float x, float y, Stage stage) {
        return playEffect(asset, animation, x, y, stage);
    }

    public static Actor playAnimation(String asset, String animation, float x, float y, Stage stage) {
        return playEffect(asset, animation, x, y, stage);
    }

    public static Actor showTip(String asset, String animation, float x, float y, Stage stage) {
        return playEffect(asset, animation, x, y, stage);
    }

    public static Actor showSpineEffect(String asset, String skin, String animation, float x, float y, Group parent, Runnable onComplete) {
        return playEffect(asset, skin, animation, x, y, parent, onComplete);
    }

    public static Actor showPopup(String asset, String skin, String animation, float x, float y, Group parent, Runnable onComplete) {
        return playEffect(asset, skin, animation, x, y, parent, onComplete);
    }

    public static Actor playEffectWithCallback(String asset, String skin, String animation, float x, float y, Group parent, Runnable onComplete) {
        return playEffect(asset, skin, animation, x, y, parent, onComplete);
    }
}
