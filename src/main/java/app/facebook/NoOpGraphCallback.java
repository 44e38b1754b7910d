/*
 * Implements the Graph request callback with an empty body, so every response is ignored.
 */
package app.facebook;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * 空的 GraphRequest 回调
 */
public final class NoOpGraphCallback implements GraphRequest.Callback {
    @Override
    public void onCompleted(GraphResponse response) {
    }
}
