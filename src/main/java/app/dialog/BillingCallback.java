/*
 * Receives a purchase result from the billing callback and hands it, through Gdx.app.postRunnable,
 * to BuyResultRunnable on the render thread where the dialog's widgets are changed.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLixCallback;

public final class BillingCallback implements LorroLixCallback {
    public final BuyClickListener buyListener;

    public BillingCallback(BuyClickListener buyClickListener) {

        this.buyListener = buyClickListener;
    }

    @Override
    public final void callback(final LorroLixCallback.CallbackData callbackData) {

        Gdx.app.postRunnable(new BuyResultRunnable(this, callbackData));
    }
}
