/*
 * A SQL text with its bound values, handed to the database as a SupportSQLiteQuery; k and m record
 * values by index, and bindTo replays them onto the compiled program.
 */
package w0;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * A query text with its arguments (1-based), bound when the database runs it.
 */
public class e_2 implements SupportSQLiteQuery {
    private final String sql;
    private final Object[] args;

    private e_2(int argCount, String sql) {
        this.sql = sql;
        // The extra slot makes indices match SQLite's 1-based parameters, so a(2, sql) gives
        // length 3 and slot 0 is never used.
        this.args = new Object[argCount + 1];
    }

    public static e_2 a(int argCount, String sql) {
        return new e_2(argCount, sql);
    }

    /** Binds null. */
    public void k(int index) {
        args[index] = null;
    }

    /** Binds a string. */
    public void m(int index, String value) {
        args[index] = value;
    }

    public void release() {
        java.util.Arrays.fill(args, null);
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        // Starting at 1 skips the unused slot, and any index never set binds as null.
        for (int i = 1; i < args.length; i++) {
            if (args[i] == null) program.bindNull(i);
            else program.bindString(i, (String) args[i]);
        }
    }
}
