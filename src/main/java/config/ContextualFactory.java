package config;

import android.content.Context;

/**
 * Builds objects for a context with its settings.
 */
public class ContextualFactory {
    public final Context context;
    public final ContextConfig config;

    public ContextualFactory(Context context, ContextConfig config) {
        this.context = context;
        this.config = config;
    }
}
