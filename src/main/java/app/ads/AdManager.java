/*
 * Owns the rewarded ad state that the ad and consent callbacks read and write, and starts each
 * load on the UI thread.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

public final class AdManager {

    static final String TAG = "RewardedAdManager";
    static final long RETRY_DELAY_MS = 5000; // 5秒重试间隔
    static final int MAX_RETRY = 3;          // 最多重试3次

    public final Activity activity;
    public final String adUnitId;

    public RewardedAd rewardedAd;
    public AdResultListener listener;
    public boolean loading;
    public boolean rewardEarned;
    /**
     * Retries since the last successful load; AdLoadCallback raises it and resets it.
     */
    public int retryCount;

    public interface AdResultListener {
    }

    public AdManager(Activity activity) {
        this.activity = activity;
        this.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    }


    public final void loadAd() {

        // The flag is set before the load is posted, so a second call made before the load
        // finishes is dropped; the load callbacks and the consent failure handlers clear it.
        if (loading) return;
        loading = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new AdLoadCallback(AdManager.this));
            }
        });
    }
}
