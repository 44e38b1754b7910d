/*
 * Keeps a piece of work's values in a string-keyed map; c writes the whole map as one object with
 * Java serialization, so every value must be serializable.
 */
package androidx.work;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * Key-value data of a piece of work.
 */
public final class b_2 {
    public final HashMap<String, Object> values = new HashMap<>();

    /** The values serialized for the database. */
    public static byte[] c(b_2 data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data.values);
        } catch (IOException e) {
            // A value that cannot be serialized surfaces here as an IOException, which is rethrown
            // unchecked.
            throw new IllegalStateException("Error in Data#toByteArray: " + e.getMessage(), e);
        }
        return bytes.toByteArray();
    }
}
