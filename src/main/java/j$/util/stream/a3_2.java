package j$.util.stream;

import java.util.function.DoubleConsumer;

/**
 * The action a forEach stage runs on each double.
 */
public interface a3_2 extends DoubleConsumer {
}
