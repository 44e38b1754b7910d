/*
 * Receives the result of each rewarded ad load for an AdManager. Success stores the ad and resets
 * the retry count. Failure tells the listener that no ad is available and schedules up to
 * MAX_RETRY further loads, each RETRY_DELAY_MS apart.
 */
package app.ads;

import android.util.Log;

import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class AdLoadCallback extends RewardedAdLoadCallback {
    public final AdManager manager;

    public AdLoadCallback(AdManager _manager) {
        this.manager = _manager;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        // loading is cleared on both paths; otherwise the next loadAd call, including a retry,
        // would return at once.
        this.manager.loading = false;
        this.manager.rewardedAd = rewardedAd;
        // A success gives later failures the full set of retries again.
        this.manager.retryCount = 0;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        this.manager.loading = false;
        this.manager.rewardedAd = null;

        // 通知回调：当前无可用广告
        AdManager.AdResultListener listener = this.manager.listener;
        if (listener != null) {
            error.getMessage();
            LorroLixCallback callback = ((LorroLixAdListener) listener).callback;
            if (callback != null) {
                LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
                data.result = false;
                data.msg = "ad_no_ad_available";
                callback.callback(data);
            }
        }

        // 加载失败，5秒后重试，最多3次
        if (this.manager.retryCount < AdManager.MAX_RETRY) {
            final AdManager mgr = manager;
            mgr.retryCount = mgr.retryCount + 1;
            Log.w(AdManager.TAG, "激励广告加载失败，5000ms后重试，第" + mgr.retryCount + "次");

            // Posting on the decor view runs the retry on the main thread after the delay.
            manager.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mgr.loadAd();
                }
            }, AdManager.RETRY_DELAY_MS);
        }
    }
}
