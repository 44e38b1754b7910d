// Stand-in for androidx.sqlite's SupportSQLiteProgram (served only as an AAR we can't reach): binds a statement's arguments.
package androidx.sqlite.db;

public interface SupportSQLiteProgram {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
