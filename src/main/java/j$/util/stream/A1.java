/*
 * Base of tasks that fill a slice of a shared array. The root covers the whole array from offset
 * 0, and each child gets its own checked slice and the parent's helper.
 */
package j$.util.stream;

import java.util.Spliterator;

/**
 * A task that writes its part of the source into a shared array: f is the next index, g the
 * end of the part, both set by l(size).
 */
abstract class A1 implements w2_2 {
    protected final Spliterator spliterator;
    protected final b_2 helper;
    protected final long offset;
    protected final long length;
    protected int f;
    protected int g;

    A1(Spliterator spliterator, b_2 helper, int arrayLength) {
        this.spliterator = spliterator;
        this.helper = helper;
        this.offset = 0;
        this.length = arrayLength;
    }

    A1(A1 parent, Spliterator spliterator, long offset, long length, int arrayLength) {
        // Example: offset 4 and length 3 in an array of 6 would end at index 6, so the slice is
        // refused.
        if (offset < 0 || length < 0 || (offset + length) - 1 >= arrayLength) {
            throw new IllegalArgumentException(String.format("offset and length interval [%d, %d + %d) is not within array size interval [0, %d)",
                    offset, offset, length, arrayLength));
        }
        this.spliterator = spliterator;
        this.helper = parent.helper;
        this.offset = offset;
        this.length = length;
    }

    abstract A1 b(Spliterator spliterator, long offset, long length);

    @Override
    public void l(long size) {
        // Example: offset 4 and length 2 give f = 4 and g = 6; a size above length is refused.
        if (size > length) throw new IllegalStateException("size passed to Sink.begin exceeds array length");
        f = (int) offset;
        g = f + (int) length;
    }

    @Override
    public boolean n() {
        return false;
    }

    @Override
    public void k() {
    }

    /**
     * Int and long values are refused with IllegalStateException via C0.
     */
    @Override
    public void accept(int value) {
        C0.k();
    }

    @Override
    public void accept(long value) {
        C0.l();
    }
}
