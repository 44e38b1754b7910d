// Stand-in for androidx.work's ListenableWorker (served only as an AAR we can't reach): a unit of background work and its result types.
package androidx.work;

public abstract class ListenableWorker {
    /** The outcome of a worker's run. */
    public abstract static class a_2 {
        /** The work should be retried later. */
        public static final class b_2 extends a_2 {
        }
    }
}
