package components;

/**
 * Registry side of components: the factory type that builds one.
 */
public final class ComponentRegistry {
    /** Builds one component. */
    public interface Factory {
        Object create();
    }
}
