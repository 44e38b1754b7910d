package platform;

import android.app.Activity;

/**
 * Gives the game's platform code the host activity.
 */
public class PlatformServiceImpl {
    public Activity activity;
}
