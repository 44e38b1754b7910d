/*
 * A ShopRow subclass that only carries two public fields, an adReward value and a list of
 * RewardEntry items, with no behaviour of its own.
 */
package app.hud.items;

import app.widgets.ShopRow;
import com.google.android.gms.internal.ads.zb;
import app.reward.RewardEntry;

import java.util.List;

public final class AdRewardData extends ShopRow
{
    public zb adReward;
    public List<RewardEntry> rewards;
}
