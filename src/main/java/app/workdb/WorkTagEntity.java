package app.workdb;

/**
 * One row of the work database.
 */
public class WorkTagEntity {
    public String tag;
    public String workSpecId;
}
