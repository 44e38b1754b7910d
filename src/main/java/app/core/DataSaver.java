package app.core;

/**
 * Stores the player's data after a change: records the play time and writes the user back.
 */
public final class DataSaver {

    public static void save() {
        GameStorage storage = GameStorage.getInstance();
        storage.updateOnlineTime2();
        storage.saveUser(storage.createUserSnapshot());
    }
}
