// Stand-in for Play services' Drive MetadataField (the real SDK isn't served here): a named metadata field.
package com.google.android.gms.drive.metadata;

public class MetadataField<T> {
    private final String name;

    public MetadataField(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
