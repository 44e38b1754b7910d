/*
 * Shows a localized success toast on the SettingDialog's stage when an operation result reports
 * success; a failed result shows nothing.
 */
package app.dialog;

import cn.lorrolix.ui.commons.ToastGroup;

import api.ResultCallback;
import app.i18n.LanguageProvider;

import com.badlogic.gdx.Gdx;

public final class OperationResultCallback implements ResultCallback {
    public final SettingDialog settingDialog;
    
    public OperationResultCallback(SettingDialog settingDialog) {
        this.settingDialog = settingDialog;
    }
    
    @Override
    public final void callback(CallbackResult result) {
        if (result.success) {
            // postRunnable moves the toast creation onto the libGDX render thread, where the stage
            // may be changed.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    String successMsg = LanguageProvider.get("vstring/msg_oper_succeed");
                    ToastGroup toast = new ToastGroup();
                    toast.setMessage(successMsg);
                    toast.showWarning(settingDialog.getStage());
                }
            });
        }
    }
}
