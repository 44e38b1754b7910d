/*
 * Routes one font fetch result onto the handler's thread. A typeface goes to a z_2 runnable built
 * with the holder, and a failure goes to the callback through ErrorCallbackRunnable.
 */
package e0;

import android.os.Handler;

import app.font.TypefaceCompat;

import app.callback.ErrorCallbackRunnable;
import com.android.billingclient.api.z_2;

import y.FontResources;

/**
 * Hands a fetch result to the waiting font callback on the handler's thread.
 */
public final class ResultDispatcher {
    public final TypefaceCompat.CallbackHolder holder;
    public final FontResources.FontCallback callback;
    public final Handler handler;

    public ResultDispatcher(TypefaceCompat.CallbackHolder holder, Handler handler) {
        this.holder = holder;
        this.callback = holder.callback;
        this.handler = handler;
    }

    /**
     * A null typeface means failure, and result.result then carries the fail reason, such as -1
     * when no provider was found.
     */
    public void onResult(TypefaceFontProvider.TypefaceResult result) {
        if (result.typeface != null) handler.post(new z_2(4, holder, result.typeface));
        else handler.post(new ErrorCallbackRunnable(callback, result.result));
    }
}
