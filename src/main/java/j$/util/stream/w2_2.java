package j$.util.stream;

import java.util.function.Consumer;

/**
 * A stage of a stream pipeline that takes values: l(size) before the first, k() after the last;
 * n() tells the source to stop early.
 */
public interface w2_2 extends Consumer<Object> {
    void accept(int value);

    void accept(long value);

    void accept(double value);

    void l(long size);

    boolean n();

    void k();
}
