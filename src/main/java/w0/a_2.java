package w0;

import androidx.room.RoomDatabase;

/**
 * Inserts one entity type: the statement text and how an entity fills its arguments.
 */
public abstract class a_2 {
    public final RoomDatabase database;

    public a_2(RoomDatabase database) {
        this.database = database;
    }

    /** The INSERT statement. */
    public abstract String b();

    /** Binds the entity's columns to the statement. */
    public abstract void d(a1.e_2 statement, Object entity);
}
