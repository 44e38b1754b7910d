/*
 * Turns the result of closing the UMP consent form into a call on the ConsentListener it was built
 * with. ConsentUpdateListener also calls it directly with null when ads can already be requested.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

// 同意表单处理结果：成功通知 ConsentListener，失败记录错误并结束广告加载状态
public final class ConsentResultCallback implements ConsentForm.OnConsentFormDismissedListener {

    public final UserConsentManager.ConsentCallback callback;

    /**
     * The field's declared type is ConsentCallback, so each use casts it back to ConsentListener.
     */
    public ConsentResultCallback(ConsentListener callback) {
        this.callback = callback;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        UserConsentManager.ConsentCallback callback = this.callback;
        if (formError == null) {
            // 表单处理完毕，同意成功
            ((ConsentListener) callback).onConsentGranted();
        } else {
            // 表单加载或提交失败，记录错误
            String errorMsg = formError.getMessage();
            // The same message is logged under two tags.
            Log.e("UserConsentManager", "用户隐私同意失败: " + errorMsg);
            ((ConsentListener) callback).manager.loading = false;
            Log.e("AdManager", "用户隐私同意失败: " + errorMsg);
        }
    }
}
