package app.work;

import java.util.UUID;

/**
 * One piece of background work with its id.
 */
public class WorkRequest {
    public final String id = UUID.randomUUID().toString();
    public final Runnable work;

    public WorkRequest(Runnable work) {
        this.work = work;
    }
}
