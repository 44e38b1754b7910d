/*
 * Stores an index at construction; run only copies it into a local, and the private methods are
 * empty.
 */
package element;

public final class IndexTask implements Runnable {
    public final int index;

    public IndexTask(int index) {

        this.index = index;
    }

    private final void release() {
    }

    private final void reset() {
    }

    @Override
    public final void run() {
        int tmp = this.index;
    }
}
