package app.workdb;

/**
 * One stored preference of the work database.
 */
public class PreferenceEntity {
    public String key;
    public Long longValue;
}
