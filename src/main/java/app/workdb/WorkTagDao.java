package app.workdb;

import java.util.ArrayList;

/**
 * The tags of work.
 */
public interface WorkTagDao {
    ArrayList getTagsForWorkSpec(String workSpecId);
}
