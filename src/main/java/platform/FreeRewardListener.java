package platform;

import android.app.Activity;

import java.util.HashMap;

/**
 * Free rewards granted by the host, by reward key.
 */
public class FreeRewardListener {
    public HashMap<String, Integer> rewardMap;
    public Activity activity;
}
