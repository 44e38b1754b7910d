// Stand-in for androidx.work's ConstraintTrackingWorker (served only as an AAR we can't reach): runs a delegate worker while its constraints hold.
package androidx.work.impl.workers;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker extends ListenableWorker {
    /** Guards p and q. */
    public final Object o = new Object();
    /** Whether the constraints stopped holding. */
    public volatile boolean p;
    /** The result of this worker's run. */
    public final SettableFuture<ListenableWorker.a_2> q = new SettableFuture<>();
}
