package app.workdb;

/**
 * One row of the work database.
 */
public class DependencyEntity {
    public String workSpecId;
    public String prerequisiteId;
}
