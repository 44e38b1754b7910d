/*
 * A ShopRow subclass that only holds a typed list of reward entries and an untyped extraRewards
 * list, with no behaviour.
 */
package app.hud.items;

import app.widgets.ShopRow;
import app.reward.RewardEntry;

import java.util.ArrayList;
import java.util.List;

public final class CardList extends ShopRow
{
    public List<RewardEntry> rewards;
    public ArrayList extraRewards;
}
