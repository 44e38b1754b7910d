package store;

/** Event store on SQLite. */
public final class SqlStore {
    /** Turns a query result into a value. */
    public interface Function {
        Object apply(Object result);
    }
}
