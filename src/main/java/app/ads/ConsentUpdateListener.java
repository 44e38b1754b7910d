/*
 * Runs after UMP refreshes consent information and chooses how consent ends. It goes straight to
 * ConsentListener.onConsentGranted, or through ConsentResultCallback without showing a form, or
 * through a form that UMP loads and shows. Every success path ends in onConsentGranted, and form
 * errors end in ConsentResultCallback.
 */
package app.ads;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

// 同意信息更新成功后的回调：表单可用时加载并展示同意表单，否则直接视为同意通过
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final UserConsentManager manager;
    public final UserConsentManager.ConsentCallback callback;

    public ConsentUpdateListener(UserConsentManager manager, ConsentListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserConsentManager manager = this.manager;
        // 判断同意表单是否可用
        boolean formAvailable = manager.consentInfo.isConsentFormAvailable();
        UserConsentManager.ConsentCallback callback = this.callback;
        if (formAvailable) {
            // 表单可用 → 已可请求广告则直接成功，否则加载并展示表单
            ConsentResultCallback resultCallback = new ConsentResultCallback((ConsentListener) callback);
            ConsentForm.OnConsentFormDismissedListener dismissListener = resultCallback;
            Activity activity = manager.activity;
            // If ads can already be requested, onConsentFormDismissed(null) reports success without
            // showing any form.
            if (UserMessagingPlatform.getConsentInformation(activity).canRequestAds()) {
                resultCallback.onConsentFormDismissed(null);
            } else {
                // UMP reports back through resultCallback with a null error on success or with a
                // FormError otherwise.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, dismissListener);
            }
        } else {
            // 表单不可用 → 直接同意通过
            ((ConsentListener) callback).onConsentGranted();
        }
    }
}
