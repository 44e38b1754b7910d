/*
 * Adapts a DoubleConsumer to a t2 sink. The tag a only changes accept(double): with tag 0, b is
 * cast to a3_2 before each call. The l and k signals do nothing, and n always reports false.
 * Values of type int and long never complete normally, and boxed values go through C0's helpers.
 */
package j$.util.stream;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

public final class v3_2 implements t2 {
    /**
     * Variant tag fixed at construction; 0 is the only case that behaves differently.
     */
    public final int a;
    public final DoubleConsumer b;

    public v3_2(DoubleConsumer doubleConsumer, int i) {
        this.a = i;
        this.b = doubleConsumer;
    }

    private final void b(long j) {
    }

    private final void c(long j) {
    }

    private final void d() {
    }

    private final void e() {
    }

    @Override
    public final void accept(int i) {
        switch (this.a) {
            default:
                C0.k();
                throw null;
        }
    }

    @Override
    public final void accept(long j) {
        switch (this.a) {
            default:
                C0.l();
                throw null;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.a) {
            default:
                C0.f(this, obj);
                return;
            case 0:
                C0.f(this, obj);
                return;
        }
    }

    public final Consumer andThen(Consumer consumer) {
        switch (this.a) {
            default:
                return Consumer$_CC.$default$andThen(this, consumer);
            case 0:
                return Consumer$_CC.$default$andThen(this, consumer);
        }
    }

    @Override
    public final void l(long j) {
        switch (this.a) {
            default:
                return;
        }
    }

    @Override
    public final boolean n() {
        switch (this.a) {
            default:
                // The sink never asks its source to stop early.
                return false;
        }
    }

    public final DoubleConsumer andThen(DoubleConsumer doubleConsumer) {
        switch (this.a) {
            default:
                return j$.com.android.tools.r8.a_2.c(this, doubleConsumer);
            case 0:
                return j$.com.android.tools.r8.a_2.c(this, doubleConsumer);
        }
    }

    @Override
    public final void p(Double d) {
        switch (this.a) {
            default:
                C0.e(this, d);
                return;
            case 0:
                C0.e(this, d);
                return;
        }
    }

    @Override
    public final void k() {
        switch (this.a) {
            default:
                return;
        }
    }

    @Override
    public final void accept(double d) {
        switch (this.a) {
            case 0:
                ((a3_2) this.b).accept(d);
                return;
            default:
                this.b.accept(d);
                return;
        }
    }
}
