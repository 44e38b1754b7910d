/*
 * A t2 sink built on y0_2 and its operation. When the inherited flag a is set, each double value
 * is ignored. When it is not set, accept(double) never completes normally.
 */
package j$.util.stream;

import java.util.function.DoubleConsumer;
import java.util.function.DoublePredicate;

final class x0_2 extends y0_2 implements t2 {
    public x0_2(z0_2 op) {
        super(op);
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
        if (!this.a) {
            ((DoublePredicate) null).test(d);
            throw null;
        }
    }
}
