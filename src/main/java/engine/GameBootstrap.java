package engine;

import app.config.GameConfig;

import com.lorrolix.common.LorroLix;

/**
 * Resets the platform registry for a new start of the host.
 */
public final class GameBootstrap {
    public static void init() {
        LorroLix.platform = LorroLix.Platform.android;
        LorroLix.lifecycles.clear();
        GameConfig.disposed = false;
    }
}
