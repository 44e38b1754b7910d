/*
 * Base class for double-valued sinks that pass the l, n and k signals unchanged to the downstream
 * sink a. A subclass that overrides only accept(double) still forwards size, stop and end calls.
 * Values of type int and long never complete normally here. Boxed Object and Double values go
 * through C0's helpers.
 */
package j$.util.stream;

import java.util.Objects;
import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

public abstract class p2_2 implements t2 {
    protected final w2_2 a;

    public p2_2(w2_2 sink) {
        // A null downstream sink fails here, at construction.
        this.a = Objects.requireNonNull(sink);
    }

    @Override
    public final void accept(int i) {
        C0.k();
        // Whatever C0.k does, this line throws, so an int value is never accepted.
        throw null;
    }

    @Override
    public final void accept(long j) {
        C0.l();
        throw null;
    }

    @Override
    public final void accept(Object obj) {
        C0.f(this, obj);
    }

    public final Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }

    @Override
    public void l(long j) {
        this.a.l(j);
    }

    @Override
    public boolean n() {
        return this.a.n();
    }

    public final DoubleConsumer andThen(DoubleConsumer doubleConsumer) {
        return j$.com.android.tools.r8.a_2.c(this, doubleConsumer);
    }

    @Override
    public final void p(Double d) {
        C0.e(this, d);
    }

    @Override
    public void k() {
        this.a.k();
    }
}
