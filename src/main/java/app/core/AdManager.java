package app.core;

import app.engine.PreferenceFactory;

/**
 * The game's side of ads: banner visibility, rewarded videos, interstitials and the ad-free state.
 * The host registers the ad network as the service; without one no ad is ever available.
 */
public final class AdManager {

    /** What an ad network offers the game. */
    public interface AdService {
        boolean isRewardedReady();

        void showRewarded(Runnable onReward, Runnable onFail);

        void showInterstitial();

        void setBannerVisible(boolean visible);
    }

    public static AdService service;
    private static boolean bannerVisible;

    public static boolean isRemoved() {
        return PreferenceFactory.get("_gameSetting").getInt(0, "removeAd") > 0;
    }

    public static boolean isRemoveAds() { return isRemoved(); }

    public static boolean isAdsRemoved() { return isRemoved(); }

    public static boolean isEnabled() { return !isRemoved(); }

    /** Removing ads (after buying that) is stored; enabling them again clears it. */
    public static void setAdsEnabled(boolean enabled) {
        PreferenceFactory.get("_gameSetting").putInt("removeAd", enabled ? 0 : 1, true);
        if (!enabled) setBannerVisible(false);
    }

    public static boolean isAdFree() { return isRemoved(); }

    /** The banner switch under the name the game and loading screens call; ad-free is only the bought removal. */
    public static void setAdFree(boolean visible) { setBannerVisible(visible); }

    public static void setBannerVisible(boolean visible) {
        bannerVisible = visible && !isAdFree();
        if (service != null) service.setBannerVisible(bannerVisible);
    }

    public static void setShowBanner(boolean visible) { setBannerVisible(visible); }

    public static void setBannerShown(boolean visible) { setBannerVisible(visible); }

    public static void setBannerHidden(boolean hidden) { setBannerVisible(!hidden); }

    public static boolean isBannerHidden() { return !bannerVisible; }

    public static boolean isAdAvailable() { return service != null && service.isRewardedReady(); }

    public static boolean isAdReady() { return isAdAvailable(); }

    public static boolean isAdLoaded() { return isAdAvailable(); }

    public static boolean isReady() { return isAdAvailable(); }

    public static boolean isAvailable() { return isAdAvailable(); }

    public static boolean isRewardedAdReady() { return isAdAvailable(); }

    public static boolean isRewardedAvailable() { return isAdAvailable(); }

    public static boolean isVideoReady() { return isAdAvailable(); }

    public static boolean isVideoAdReady() { return isAdAvailable(); }

    /** Runs onReward after a watched video, onFail when none could be shown or it was left early. */
    public static void showRewardedAd(Runnable onReward, Runnable onFail) {
        if (isAdAvailable()) {
            service.showRewarded(onReward, onFail);
        } else if (onFail != null) {
            onFail.run();
        }
    }

    public static void showAd(Runnable onReward, Runnable onFail) { showRewardedAd(onReward, onFail); }

    public static void showVideoAd(Runnable onReward, Runnable onFail) { showRewardedAd(onReward, onFail); }

    public static void showVideo(Runnable onReward, Runnable onFail) { showRewardedAd(onReward, onFail); }

    public static void showRewarded(Runnable onReward, Runnable onFail) { showRewardedAd(onReward, onFail); }

    public static void showInterstitial() {
        if (service != null && !isAdFree()) service.showInterstitial();
    }
}
