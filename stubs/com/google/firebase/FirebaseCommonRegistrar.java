// Stand-in for Firebase's FirebaseCommonRegistrar (the real SDK isn't served here).
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** The value with spaces and slashes turned into underscores. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
