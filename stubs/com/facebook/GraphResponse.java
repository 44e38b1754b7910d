// Stand-in for the Facebook SDK's GraphResponse (the real SDK isn't served here): the answer to a Graph API request.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    /** The request answered. */
    public final GraphRequest a;
    /** The JSON body, or null when none came back. */
    public final JSONObject b;

    public GraphResponse(GraphRequest request, JSONObject body) {
        this.a = request;
        this.b = body;
    }
}
