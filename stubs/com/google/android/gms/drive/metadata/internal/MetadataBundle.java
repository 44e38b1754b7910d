// Stand-in for Play services' Drive MetadataBundle (the real SDK isn't served here): metadata values keyed by field.
package com.google.android.gms.drive.metadata.internal;

import com.google.android.gms.drive.metadata.MetadataField;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class MetadataBundle {
    private final Map<MetadataField<?>, Object> values = new HashMap<>();

    /** The fields that hold a value. */
    public Set<MetadataField<?>> zzbg() {
        return Collections.unmodifiableSet(values.keySet());
    }
}
