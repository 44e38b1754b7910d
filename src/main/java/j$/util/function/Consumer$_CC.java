/*
 * Composes two Consumers: the result passes each value to self and then to after. A null after
 * throws NullPointerException before anything is composed.
 */
package j$.util.function;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The default methods of Consumer as static calls.
 */
public final class Consumer$_CC {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Consumer $default$andThen(Consumer self, Consumer after) {
        Objects.requireNonNull(after);
        return value -> {
            self.accept(value);
            after.accept(value);
        };
    }
}
