package modules;

/**
 * Supplies one component.
 */
public interface Module {
    Object provide();
}
