package app.mediation;

import com.google.android.gms.ads.internal.client.zzbk;

/** An ad source and the loader that reports its load outcome. */
public class AdSourceHolder {
    /** Loads ads for a source and tells listener how it went. */
    public static class Loader {
        public zzbk listener;
    }

    public final Loader loader = new Loader();
}
