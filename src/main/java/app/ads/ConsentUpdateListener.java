package app.ads;

import android.app.Activity;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzbi;
import com.google.android.gms.internal.consent_sdk.zzbk;
import com.google.android.gms.internal.consent_sdk.zzco;
import com.google.android.ump.ConsentInformation;

import consent.ConsentFormHelper;

// 同意信息更新成功后的回调：表单可用时加载并展示同意表单，否则直接视为同意通过
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final UserConsentManager manager;
    public final UserConsentManager.ConsentCallback callback;

    /**
     * The parameter is a ConsentListener, so the casts below always hold for objects built here.
     */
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
            ConsentFormHelper.OnFormDismissedListener dismissListener = resultCallback;
            Activity activity = manager.activity;
            // If ads can already be requested, onFormDismissed(null) reports success without
            // showing any form.
            if (zza.zza(activity).zzb().canRequestAds()) {
                resultCallback.onFormDismissed(null);
            } else {
                zzbk formLoader = zza.zza(activity).zzc();
                zzco.zza();
                // The form result arrives at the same callback: null on success, an error
                // otherwise.
                formLoader.zzb(new zzbi(activity, resultCallback), dismissListener::onFormDismissed);
            }
        } else {
            // 表单不可用 → 直接同意通过
            ((ConsentListener) callback).onConsentGranted();
        }
    }
}
