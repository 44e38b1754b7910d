/*
 * Downloads a JSON object that maps key ids to strings, stores the string for kid in the shared
 * result holder, then signals the condition under the lock so a caller waiting on it wakes. The
 * caller reads result.element after waking.
 */
package app.support;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Ref;

/**
 * Fetches the OpenID key set and keeps the key with the given id, then wakes the waiting caller.
 */
public class OpenIdKeyFetcher implements Runnable {
    public final URL url;
    public final Ref.ObjectRef<String> result;
    public final String kid;
    public final ReentrantLock lock;
    public final Condition condition;

    public OpenIdKeyFetcher(URL url, Ref.ObjectRef<String> result, String kid, ReentrantLock lock, Condition condition) {
        this.url = url;
        this.result = result;
        this.kid = kid;
        this.lock = lock;
        this.condition = condition;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject keys = JsonParser.parseReader(reader).getAsJsonObject();
                JsonElement key = keys.get(kid);
                // A missing or JSON-null member sets the result to null; a non-string value makes
                // getAsString throw, which the catch below absorbs.
                result.element = key == null || key.isJsonNull() ? null : key.getAsString();
            }
        } catch (Exception e) {
            // On any failure, the result keeps its earlier value.
            e.printStackTrace();
        } finally {
            if (connection != null) connection.disconnect();
            // Signalling sits in finally so the waiter is woken on failure as well as success; the
            // lock must be held to call signal.
            lock.lock();
            try {
                condition.signal();
            } finally {
                lock.unlock();
            }
        }
    }
}
