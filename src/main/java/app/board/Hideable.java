package app.board;

/** A panel that can hide itself. */
public interface Hideable {
    void hide();
}
