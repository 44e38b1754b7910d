/*
 * Writes double values into one shared array. The inherited field f is the next write position and
 * g is the limit. b creates a child over a sub-spliterator that writes into the same array object,
 * not a copy.
 */
package j$.util.stream;

import java.util.Spliterator;

import java.util.function.DoubleConsumer;

final class w1 extends A1 implements t2 {
    private final double[] h;

    w1(Spliterator spliterator, b_2 helper, double[] array) {
        super(spliterator, helper, array.length);
        this.h = array;
    }

    @Override
    public final void accept(Object obj) {
        C0.f(this, obj);
    }

    public final DoubleConsumer andThen(DoubleConsumer doubleConsumer) {
        return j$.com.android.tools.r8.a_2.c(this, doubleConsumer);
    }

    @Override
    public final void p(Double d) {
        C0.e(this, d);
    }

    @Override
    public final void accept(double d) {
        // The write is bounds-checked: with g = 4, four values fill indexes 0 to 3, and a fifth
        // throws IndexOutOfBoundsException("4").
        int i = this.f;
        if (i >= this.g) {
            throw new IndexOutOfBoundsException(Integer.toString(this.f));
        }
        double[] array = this.h;
        this.f = i + 1;
        array[i] = d;
    }

    @Override
    final A1 b(Spliterator spliterator, long j, long j2) {
        return new w1(this, spliterator, j, j2);
    }

    /**
     * The child keeps other's array reference, so every child fills the same buffer.
     */
    w1(w1 other, Spliterator spliterator, long j, long j2) {
        super(other, spliterator, j, j2, other.h.length);
        this.h = other.h;
    }
}
