package app.suggest;

import android.database.Cursor;

/**
 * An adapter over the rows of one cursor.
 */
public abstract class BaseCursorAdapter {
    public Cursor cursor;
}
