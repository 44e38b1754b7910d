package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * The host's ad network for the game: loads rewarded videos and shows them on request. The app
 * has no banner or interstitial units, so those requests change nothing.
 */
public class AdInitializer implements app.core.AdManager.AdService {
    public final Activity activity;
    public final ViewGroup rootView;
    public final AdManager rewarded;

    public AdInitializer(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.rewarded = new AdManager(activity);
        rewarded.loadAd();
    }

    @Override
    public boolean isRewardedReady() {
        return rewarded.rewardedAd != null;
    }

    @Override
    public void showRewarded(final Runnable onReward, final Runnable onFail) {
        final RewardedAd ad = rewarded.rewardedAd;
        if (ad == null) {
            if (onFail != null) onFail.run();
            return;
        }
        rewarded.rewardEarned = false;
        rewarded.listener = new LorroLixAdListener(data -> Gdx.app.postRunnable(() -> {
            Runnable next = data.result ? onReward : onFail;
            if (next != null) next.run();
        }));
        activity.runOnUiThread(() -> {
            ad.setFullScreenContentCallback(new AdDismissCallback(rewarded));
            ad.show(activity, item -> rewarded.rewardEarned = true);
        });
    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public void setBannerVisible(boolean visible) {
    }
}
