package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the ids of ad responses that were used.
 */
public class zzdva {
    /** The used ids. */
    public static class Log {
        public final List<String> ids = new ArrayList<>();

        public void zzk(String id) {
            ids.add(id);
        }
    }

    public final Log d = new Log();
}
