package app.ads;

/**
 * Outcome of the consent request for the rewarded ads: consent lets the ad load.
 */
public class ConsentListener implements UserConsentManager.ConsentCallback {
    public final AdManager manager;

    public ConsentListener(AdManager manager) {
        this.manager = manager;
    }

    public void onConsentGranted() {
        manager.loading = false;
        manager.loadAd();
    }
}
