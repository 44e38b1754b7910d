/*
 * Receives the billing result for a pass-level purchase and passes it to PurchaseResultRunnable
 * through Gdx.app.postRunnable, so the dialog is updated on the render thread at the next frame.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

public final class PurchaseCallback implements LorroLixCallback {
    public final PurchaseClickRunnable clickRunnable;

    public PurchaseCallback(PurchaseClickRunnable clickRunnable) {
        this.clickRunnable = clickRunnable;
    }

    @Override
    public final void callback(LorroLixCallback.CallbackData result) {
        // Purchase results arrive off the render thread
        Gdx.app.postRunnable(new PurchaseResultRunnable(this, result));
    }
}
