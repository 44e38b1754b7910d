package app.board;

/** The level's message panel; show brings it up. */
public interface MessageQueue {
    void show();
}
