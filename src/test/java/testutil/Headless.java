package testutil;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** Test helper: libGDX's headless backend, driven frame by frame from the test thread, with a GL that takes every call and a 1080x1920 screen. */
public final class Headless {
    private static HeadlessApplication app;

    private Headless() {
    }

    /** Sets up Gdx.* once; the backend's own loop doesn't run, so runnables and frames run only in {@link #step}. */
    public static synchronized void start() {
        if (app != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        config.preferencesDirectory = ".prefs-test-" + ProcessHandle.current().pid() + "/";
        Runtime.getRuntime().addShutdownHook(new Thread(() -> Gdx.files.external(config.preferencesDirectory).deleteDirectory()));
        app = new HeadlessApplication(new ApplicationAdapter() {}, config);
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 1080; }
            @Override public int getHeight() { return 1920; }
            @Override public int getBackBufferWidth() { return 1080; }
            @Override public int getBackBufferHeight() { return 1920; }
            @Override public float getDeltaTime() { return 1 / 30f; }
        };
        ShaderProgram.pedantic = false;
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
            String name = method.getName();
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            if (name.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            Class<?> type = method.getReturnType();
            if (type == int.class) return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
            if (type == boolean.class) return false;
            if (type == float.class) return 0f;
            if (type == String.class) return "";
            return null;
        });
    }

    /** A new game started as the desktop launcher starts it, with no saved settings, tapped through the consent dialog and the menu to the main screen, left once its buttons take taps. */
    public static hud.MainGame newGame() {
        hud.MainGame game = newGameOnMenu();
        tap(game, find(game, "play"));
        if (!until(game, 20, () -> game.getCurrScreen() instanceof cn.lorrolix.screens.MainScreen)) throw new AssertionError("no main screen");
        until(game, 20, () -> hittable(find(game, "playLevels")));
        return game;
    }

    /** Runs the posted runnables and renders the listener, frames times (1/30 s each). */
    public static void step(ApplicationListener listener, int frames) {
        for (int i = 0; i < frames; i++) {
            app.executeRunnables();
            listener.render();
        }
    }

    /** Steps frames (with a short real pause each, for libGDX's Timer) until the condition holds or seconds pass, both in game time and real time (a loaded machine gets no less game time); returns whether it held. */
    public static boolean until(ApplicationListener listener, float seconds, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        for (int frame = 0; !condition.getAsBoolean(); frame++) {
            if (frame >= seconds * 30 && System.currentTimeMillis() > end) return false;
            step(listener, 1);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /** The actor of that name on the current stage of the game's screen (null when none). */
    public static <T extends Actor> T find(cn.lorrolix.frame.VGame game, String name) {
        return game.getCurrScreen().getStage().getRoot().findActor(name);
    }

    /** A tap on the actor's centre as a finger makes it: the stage's hit test picks the target, which must be the actor or inside it. */
    public static void click(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Actor hit = actor.getStage() == null ? null : hitAt(actor);
        if (hit == null || !hit.isDescendantOf(actor)) {
            StringBuilder chain = new StringBuilder();
            for (Actor a = hit == null ? null : hit.getParent(); a != null; a = a.getParent()) chain.append(" < ").append(describe(a));
            StringBuilder own = new StringBuilder();
            for (Actor a = actor.getParent(); a != null; a = a.getParent()) own.append(" < ").append(describe(a));
            throw new AssertionError("tap on " + describe(actor) + own + " at " + p + " reaches " + (hit == null ? "nothing" : describe(hit) + chain));
        }
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(actor.getStage());
            event.setStageX(p.x);
            event.setStageY(p.y);
            event.setPointer(0);
            event.setButton(0);
            hit.fire(event);
        }
    }

    /** Whether a tap on the actor's centre would reach it (or something inside it). */
    public static boolean hittable(Actor actor) {
        Actor hit = actor == null || actor.getStage() == null ? null : hitAt(actor);
        return hit != null && hit.isDescendantOf(actor);
    }

    /** Waits (stepping frames) until a tap on the actor would reach it, then taps it. */
    public static void tap(ApplicationListener listener, Actor actor) {
        until(listener, 20, () -> hittable(actor));
        click(actor);
    }

    /** What a finger on the actor's centre touches (null when nothing takes the touch). */
    public static Actor hitAt(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().hit(p.x, p.y, true);
    }

    private static String describe(Actor a) {
        return a.getClass().getSimpleName() + (a.getName() == null ? "" : "'" + a.getName() + "'") + (a.getTouchable() == com.badlogic.gdx.scenes.scene2d.Touchable.enabled ? "" : "[" + a.getTouchable() + "]");
    }

    /** A new game as newGame() starts it (no saved settings), its consent accepted, left on the menu screen before "play" is tapped. */
    public static hud.MainGame newGameOnMenu() {
        start();
        // No test reaches the real host: unless a test points the services at its own stand-in server, they go to a closed local port.
        if (System.getProperty("api.base") == null) System.setProperty("api.base", "http://127.0.0.1:1");
        try {
            java.lang.reflect.Field cached = HeadlessApplication.class.getDeclaredField("preferences");
            cached.setAccessible(true);
            for (Object prefs : ((com.badlogic.gdx.utils.ObjectMap<?, ?>) cached.get(app)).values()) {
                ((com.badlogic.gdx.Preferences) prefs).clear();
                ((com.badlogic.gdx.Preferences) prefs).flush();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        hud.MainGame game = desktop.DesktopLauncher.createGame();
        game.create();
        if (!until(game, 20, () -> game.getCurrScreen() instanceof cn.lorrolix.screens.MenuScreen)) throw new AssertionError("no menu screen");
        until(game, 1, () -> false);
        tap(game, find(game, "accept"));
        if (!until(game, 20, () -> find(game, "accept") == null)) throw new AssertionError("consent dialog stays");
        return game;
    }

    /** From the main screen: taps Level, then Play in the level start dialog (and the close button of the help a level opens with); returns the level's board once it has started and is idle. */
    public static app.reward.GameBoard playNextLevel(hud.MainGame game) {
        tap(game, find(game, "playLevels"));
        if (!until(game, 3, () -> find(game, "play") != null)) throw new AssertionError("no level start dialog");
        step(game, 30);
        // From level 16 on, Friday to Sunday, Level opens the win-streak dialog, whose Play opens the level start dialog.
        boolean streak = game.getCurrScreen().getStage().getActors().select(a -> a instanceof app.dialog.WinStreakDialog).iterator().hasNext();
        tap(game, find(game, "play"));
        if (streak) {
            com.badlogic.gdx.scenes.scene2d.Group[] start = {null};
            if (!until(game, 3, () -> {
                for (Actor a : game.getCurrScreen().getStage().getActors()) if (a instanceof app.dialog.PassConditionDialog) start[0] = (com.badlogic.gdx.scenes.scene2d.Group) a;
                return start[0] != null;
            })) throw new AssertionError("no level start dialog after the win streak");
            step(game, 30);
            tap(game, start[0].findActor("play"));
        }
        app.reward.GameBoard[] board = {null};
        boolean started = until(game, 15, () -> {
            if (!(game.getCurrScreen() instanceof cn.lorrolix.screens.GameScreen)) return false;
            if (hittable(find(game, "close"))) click(find(game, "close"));
            for (Actor a : game.getCurrScreen().getStage().getActors()) if (a instanceof app.reward.GameBoard) board[0] = (app.reward.GameBoard) a;
            return board[0] != null && board[0].level.started && board[0].level.isIdle();
        });
        if (!started) throw new AssertionError("level did not start");
        return board[0];
    }
}
