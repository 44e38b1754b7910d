/*
 * Serves two roles over one callback object. As a factory it returns what the Module provides, and
 * on a consent info update failure it clears the loading flag of the ConsentListener's manager and
 * logs the error message.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentInformation;

import components.ComponentRegistry;

import com.google.android.ump.FormError;

import modules.Module;

public final class ConsentFailureHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener, ComponentRegistry.Factory {

    public final Object callback;

    public ConsentFailureHandler(Object _callback) {
        this.callback = _callback;
    }

    @Override
    public Object create() {
        return ((Module) this.callback).provide();
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        String errorMsg = formError.getMessage();
        ((ConsentListener) this.callback).manager.loading = false;
        Log.e("AdManager", "用户隐私同意失败: " + errorMsg);
    }
}
