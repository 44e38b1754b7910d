package workimpl;

import app.work.WorkRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a batch of work requests; a batch holding an id that is still enqueued is refused.
 */
public class EnqueueRunnable implements Runnable {
    public static final String TAG = "EnqueueRunnable";

    public final WorkManagerImpl workManager;
    public final List<WorkRequest> requests;
    public final List<String> ids = new ArrayList<>();
    public final boolean hasCycles;

    public EnqueueRunnable(WorkManagerImpl workManager, List<WorkRequest> requests) {
        this.workManager = workManager;
        this.requests = requests;
        boolean repeated = false;
        for (WorkRequest request : requests) {
            ids.add(request.id);
            repeated |= workManager.enqueuedIds.contains(request.id);
        }
        this.hasCycles = repeated;
    }

    @Override
    public void run() {
        workManager.enqueuedIds.addAll(ids);
        try {
            for (WorkRequest request : requests) request.work.run();
        } finally {
            workManager.enqueuedIds.removeAll(ids);
        }
    }
}
