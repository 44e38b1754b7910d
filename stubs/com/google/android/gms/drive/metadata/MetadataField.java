// Stand-in for Play services' Drive MetadataField (the real SDK isn't served here): a metadata field.
package com.google.android.gms.drive.metadata;

public class MetadataField<T> {
}
