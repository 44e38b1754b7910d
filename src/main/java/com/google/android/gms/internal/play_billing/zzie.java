package com.google.android.gms.internal.play_billing;

/** Why a billing call ended without an answer from the service. */
public enum zzie {
    EXECUTE_ASYNC_TIMEOUT
}
