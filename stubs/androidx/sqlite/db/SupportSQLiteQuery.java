// Stand-in for androidx.sqlite's SupportSQLiteQuery (served only as an AAR we can't reach): SQL text plus the arguments it binds.
package androidx.sqlite.db;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram statement);
}
