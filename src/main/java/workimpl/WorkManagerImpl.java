package workimpl;

import app.work.WorkEnqueuer;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import worktasks.TaskExecutor;

/**
 * Runs enqueued work on its task executor, remembering the ids of work not yet finished.
 */
public class WorkManagerImpl extends WorkEnqueuer {
    public final Set<String> enqueuedIds = Collections.synchronizedSet(new HashSet<String>());
    public final TaskExecutor taskExecutor = new TaskExecutor();
}
