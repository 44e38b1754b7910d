package com.google.android.gms.internal.ads;

import android.media.AudioManager;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Watches the media volume: b is the audio manager, c the last volume seen (0 to 1, -1 before the
 * first reading), d the listener told when it changes.
 */
public final class zzfkn {
    public AudioManager b;
    public final AtomicReference<Float> c = new AtomicReference<>(-1f);
    public VolumeListener d;

    /** Told the new volume, 0 to 1. */
    public interface VolumeListener {
        void zze(float volume);
    }
}
