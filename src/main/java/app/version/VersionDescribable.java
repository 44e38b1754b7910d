package app.version;

/**
 * Describes the versions in use as one string.
 */
public interface VersionDescribable {
    String describe();
}
