package androidx.appcompat.app;

import app.compat.InvalidateOwner;

/**
 * Animation owner of a decor's action mode bar.
 */
public class m_2$c implements InvalidateOwner {
    public final m_2 this$0;

    public m_2$c(m_2 decor) {
        this.this$0 = decor;
    }
}
