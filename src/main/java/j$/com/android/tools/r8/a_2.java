/*
 * Returns a consumer that gives each value to self and then to after; a null after fails at once.
 */
package j$.com.android.tools.r8;

import java.util.Objects;
import java.util.function.DoubleConsumer;

/**
 * DoubleConsumer.andThen as a static call.
 */
public final class a_2 {
    public static DoubleConsumer c(DoubleConsumer self, DoubleConsumer after) {
        Objects.requireNonNull(after);
        return value -> {
            self.accept(value);
            after.accept(value);
        };
    }
}
