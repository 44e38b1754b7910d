// Stand-in for Play services' GoogleApi (the real SDK isn't served here): the base of an API's client object.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

public class GoogleApi<O extends Api.ApiOptions> {
    private final Context context;
    private final Api<O> api;
    private final O options;

    public GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
    }

    public GoogleApi(Activity activity, Api<O> api, O options, Settings settings) {
        this((Context) activity, api, options, settings);
    }

    public static class Settings {
    }
}
