package startup;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Background start work of the host: brings up the ads SDK off the UI thread.
 */
public class StartupTask implements Runnable {
    public final Activity activity;

    public StartupTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MobileAds.initialize(activity);
    }
}
