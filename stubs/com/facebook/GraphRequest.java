// Stand-in for the Facebook SDK's GraphRequest (the real SDK isn't served here): no Graph API server is reachable, so a request's response has no body.
package com.facebook;

import android.os.Bundle;

public final class GraphRequest {
    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    /** The request parameters. */
    public Bundle d = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    /** Sends the request and waits; the callback, if any, gets the same response. */
    public GraphResponse c() {
        GraphResponse response = new GraphResponse(this, null);
        if (callback != null) callback.onCompleted(response);
        return response;
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    /** Request factories. */
    public static final class c_2 {
        private c_2() {
        }

        /** A GET request for the graph path. */
        public static GraphRequest g(AccessToken accessToken, String graphPath, Callback callback) {
            return new GraphRequest(accessToken, graphPath, callback);
        }
    }
}
