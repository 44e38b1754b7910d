// Stand-in for androidx.room's RoomDatabase (served only as an AAR we can't reach): runs queries on an open SQLite database, never on the main thread.
package androidx.room;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public abstract class RoomDatabase {
    private final SQLiteDatabase database;

    protected RoomDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /** Throws on the main thread. */
    public void b() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** Runs the query with its arguments bound. */
    public Cursor g(SupportSQLiteQuery query) {
        return database.rawQueryWithFactory((db, driver, editTable, program) -> {
            query.bindTo(bindings(program));
            return new SQLiteCursor(driver, editTable, program);
        }, query.getSql(), new String[0], null);
    }

    private static SupportSQLiteProgram bindings(SQLiteProgram program) {
        return new SupportSQLiteProgram() {
            @Override
            public void bindNull(int index) {
                program.bindNull(index);
            }

            @Override
            public void bindString(int index, String value) {
                program.bindString(index, value);
            }
        };
    }
}
