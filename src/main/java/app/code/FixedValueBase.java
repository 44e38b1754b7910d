/*
 * Its constructor passes 0 to ap's constructor, and e() is final and always returns 9.
 */
package app.code;

import com.google.android.gms.internal.ads.ap;

public abstract class FixedValueBase extends ap {
    @Override
    public final int e() {
        return 9;
    }

    public FixedValueBase() {
        super(0);
    }
}
