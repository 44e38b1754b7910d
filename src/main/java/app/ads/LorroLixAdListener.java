package app.ads;

import com.lorrolix.common.LorroLixCallback;

/**
 * Passes the outcome of a rewarded ad to the game's callback.
 */
public final class LorroLixAdListener implements AdManager.AdResultListener {
    public final LorroLixCallback callback;

    public LorroLixAdListener(LorroLixCallback callback) {
        this.callback = callback;
    }
}
