package app.workdb;

import java.util.ArrayList;

/**
 * Which work waits for which.
 */
public interface DependencyDao {
    ArrayList getDependentWorkSpecIds(String prerequisiteId);

    boolean hasUnfinishedPrerequisites(String workSpecId);
}
