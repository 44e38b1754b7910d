package app.workdb;

/**
 * One row of the work database.
 */
public class WorkNameEntity {
    public String name;
    public String workSpecId;
}
