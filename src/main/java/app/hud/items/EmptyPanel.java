/*
 * A ShopRow subclass that adds no fields or behaviour.
 */
package app.hud.items;

import app.widgets.ShopRow;

public final class EmptyPanel extends ShopRow
{
}
