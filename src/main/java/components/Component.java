package components;

/**
 * Builds one component from the container's other components.
 */
public interface Component {
    Object create(Container container);
}
