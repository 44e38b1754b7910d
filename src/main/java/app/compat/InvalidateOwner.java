package app.compat;

/**
 * Owner of a view that animations redraw.
 */
public interface InvalidateOwner {
}
