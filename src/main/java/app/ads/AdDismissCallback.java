/*
 * Reports how a shown rewarded ad ended to the AdManager's listener, then starts loading the next
 * ad. Dismissal and a failure to show both end the same way: the shared rewardedAd is cleared and
 * AdManager.loadAd is called, which returns at once while a load is already running.
 */
package app.ads;

import com.lorrolix.common.LorroLixCallback;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class AdDismissCallback extends FullScreenContentCallback {
    public final AdManager manager;

    public AdDismissCallback(AdManager _manager) {
        this.manager = _manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The listener must be a LorroLixAdListener because its callback is reached through a
        // cast; a null listener or callback skips the report.
        AdManager.AdResultListener listener = this.manager.listener;
        if (listener != null) {
            boolean earned = this.manager.rewardEarned;
            LorroLixCallback callback = ((LorroLixAdListener) listener).callback;
            if (callback != null) {
                LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
                data.result = earned;
                // rewardEarned picks the message: true gives "ad_watch_success", false gives
                // "ad_not_watch_finished".
                data.msg = earned ? "ad_watch_success" : "ad_not_watch_finished";
                callback.callback(data);
            }
        }

        // The manager then holds no ad until AdLoadCallback.onAdLoaded stores the new one.
        this.manager.rewardedAd = null;

        // 广告关闭后立即加载下一个
        this.manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        AdManager.AdResultListener listener = this.manager.listener;
        if (listener != null) {
            LorroLixCallback callback = ((LorroLixAdListener) listener).callback;
            if (callback != null) {
                LorroLixCallback.CallbackData data = new LorroLixCallback.CallbackData();
                data.result = false;
                data.msg = "ad_not_watch_finished";
                callback.callback(data);
            }
        }
        this.manager.rewardedAd = null;
        this.manager.loadAd();
    }
}
