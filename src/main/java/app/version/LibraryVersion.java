/*
 * Holds one library name and version as an immutable value, equal to any LibraryVersionInfo with
 * the same name and version.
 */
package app.version;

public final class LibraryVersion extends LibraryVersionInfo {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only the version is required; a null name is allowed, and equals and hashCode handle it.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final String getLibraryName() {
        return libraryName;
    }

    @Override
    public final String getVersion() {
        return version;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters, so this can equal another LibraryVersionInfo subtype with
        // matching values.
        if (o instanceof LibraryVersionInfo) {
            LibraryVersionInfo other = (LibraryVersionInfo) o;
            return (libraryName == null ? other.getLibraryName() == null : libraryName.equals(other.getLibraryName()))
                    && version.equals(other.getVersion());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null name contributes 0 before mixing, consistent with equals treating two null names
        // as equal.
        return ((libraryName == null ? 0 : libraryName.hashCode()) ^ 0xf4243) * 1000003 ^ version.hashCode();
    }

    @Override
    public final String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
