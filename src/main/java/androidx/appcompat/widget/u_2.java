package androidx.appcompat.widget;

import y.FontResources;

/**
 * Font loading of the app's text widgets.
 */
public final class u_2 {
    /** A widget's font callback; a() reports a failed load at once. */
    public abstract static class a_2 extends FontResources.FontCallback {
        public void a() {
            onFontRetrievalFailed(-3);
        }
    }
}
