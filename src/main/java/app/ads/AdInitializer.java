/*
 * Sets up the game's Android ads. The constructor adds a banner view, centred at the bottom of the
 * root view, and then requests consent information. When consent is granted, the rewarded manager
 * loads its ad, the banner requests one and an interstitial loads. Each show call moves to the UI
 * thread through runOnUiThread. Reward results come back to the game thread through
 * Gdx.app.postRunnable. The rewarded state (rewardedAd, rewardEarned, listener) lives in the
 * AdManager that the dismiss callback also receives.
 */
package app.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The host's ad network for the game: asks for the user's consent first, then loads the rewarded
 * video, the banner (a view at the bottom of the root view, shown and hidden on request) and an
 * interstitial, and shows them on request.
 */
public class AdInitializer implements app.core.AdManager.AdService {
    static final String BANNER_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public final Activity activity;
    public final ViewGroup rootView;
    public final AdManager rewarded;
    public final AdView banner;
    /**
     * Null until an interstitial finishes loading, and cleared again each time one is shown.
     */
    public InterstitialAd interstitial;

    public AdInitializer(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.rootView = rootView;
        this.rewarded = new AdManager(activity);
        this.banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(BANNER_UNIT_ID);
        rootView.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // The override keeps the rewarded load done by super and adds the banner and interstitial
        // requests, so those two wait for onConsentGranted.
        ConsentListener consentListener = new ConsentListener(rewarded) {
            @Override
            public void onConsentGranted() {
                super.onConsentGranted();
                banner.loadAd(new AdRequest.Builder().build());
                loadInterstitial();
            }
        };
        UserConsentManager consent = new UserConsentManager(activity);
        consent.consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        // ConsentUpdateListener handles a finished update and ConsentFailureHandler handles an
        // error, and both are given the same consentListener.
        consent.consentInfo.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                new ConsentUpdateListener(consent, consentListener), new ConsentFailureHandler(consentListener));
    }

    private void loadInterstitial() {
        // Only a successful load is handled, so after a failed load interstitial stays null and
        // showInterstitial does nothing.
        InterstitialAd.load(activity, INTERSTITIAL_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitial = ad;
            }
        });
    }

    @Override
    public boolean isRewardedReady() {
        return rewarded.rewardedAd != null;
    }

    @Override
    public void showRewarded(final Runnable onReward, final Runnable onFail) {
        // The ad is read once, so the null check and the show act on the same ad even if
        // rewardedAd changes meanwhile.
        final RewardedAd ad = rewarded.rewardedAd;
        if (ad == null) {
            if (onFail != null) onFail.run();
            return;
        }
        // The flag is reset before each show, so only the reward callback of this viewing can set
        // it true.
        rewarded.rewardEarned = false;
        // data.result picks onReward or onFail, and that runnable runs on the game thread, not the
        // Android UI thread.
        rewarded.listener = new LorroLixAdListener(data -> Gdx.app.postRunnable(() -> {
            Runnable next = data.result ? onReward : onFail;
            if (next != null) next.run();
        }));
        activity.runOnUiThread(() -> {
            ad.setFullScreenContentCallback(new AdDismissCallback(rewarded));
            ad.show(activity, item -> rewarded.rewardEarned = true);
        });
    }

    /** An interstitial shows once: the next one loads as soon as it is shown. */
    @Override
    public void showInterstitial() {
        final InterstitialAd ad = interstitial;
        if (ad == null) return;
        // It is cleared before showing, so a second call before the next load returns early
        // instead of showing this ad again.
        interstitial = null;
        activity.runOnUiThread(() -> {
            ad.show(activity);
            loadInterstitial();
        });
    }

    @Override
    public void setBannerVisible(final boolean visible) {
        // GONE rather than INVISIBLE, so a hidden banner takes no layout space.
        activity.runOnUiThread(() -> banner.setVisibility(visible ? View.VISIBLE : View.GONE));
    }
}
