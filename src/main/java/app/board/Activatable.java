/*
 * A single hook that BoardElement fires on its overlay layers.
 */
package app.board;

public interface Activatable {
    void activate();
}
