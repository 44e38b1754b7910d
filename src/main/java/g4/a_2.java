/*
 * Holds one static atomic flag that starts false.
 */
package g4;

import java.util.concurrent.atomic.AtomicBoolean;

/** Event-deactivation feature switch. */
public final class a_2 {
    public static final AtomicBoolean a_5 = new AtomicBoolean(false);
}
