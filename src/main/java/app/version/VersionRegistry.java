package app.version;

import java.util.HashSet;
import java.util.Set;

/**
 * Library versions registered while the app runs.
 */
public final class VersionRegistry {
    public final Set<LibraryVersionInfo> registeredVersions = new HashSet<>();

    /** A copy of the registered versions. */
    public Set<LibraryVersionInfo> getVersions() {
        synchronized (registeredVersions) {
            return new HashSet<>(registeredVersions);
        }
    }
}
