// Stand-in for Google Mobile Ads' RewardItem (the real SDK isn't served here): the type and amount of a reward.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
