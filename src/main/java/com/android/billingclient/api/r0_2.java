package com.android.billingclient.api;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnTokenCanceledListener;

import location.LocationCallbackWrapper;

/**
 * Holds two widgets of a dialog, found by name after its layout is loaded; kind 13 takes a location
 * request's listener off its client when the request is cancelled.
 */
public final class r0_2 implements OnTokenCanceledListener {
    public Actor b, c;
    private FusedLocationProviderClient client;
    private LocationCallbackWrapper listener;

    public r0_2(int kind) {
    }

    public r0_2(int kind, FusedLocationProviderClient client, LocationCallbackWrapper listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onCanceled() {
        client.removeLocationUpdates(listener);
    }
}
