// Stand-in for androidx.sqlite's SupportSQLiteProgram (served only as an AAR we can't reach): binds a statement's arguments.
package androidx.sqlite.db;

public interface SupportSQLiteProgram {
    void bindNull(int index);

    void bindString(int index, String value);
}
