package components;

/**
 * Gives components by type.
 */
public interface Container {
    <T> T get(Class<T> type);
}
