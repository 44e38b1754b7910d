/*
 * A sink over double values that also takes boxed Double values through p.
 */
package j$.util.stream;

import java.util.function.DoubleConsumer;

public interface t2 extends w2_2, DoubleConsumer {
    void p(Double d);

    @Override
    void accept(double d);
}
