package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;

import java.util.logging.Logger;

/** Billing helpers: reads the result of a billing intent and logs warnings. */
public final class zzc {
    private zzc() {
    }

    /** The response code a and debug message b of a billing result. */
    public static final class Result {
        public final int a;
        public final String b;

        public Result(int code, String message) {
            this.a = code;
            this.b = message;
        }
    }

    /**
     * Reads RESPONSE_CODE and DEBUG_MESSAGE from the intent's extras. A missing intent gives code 6
     * (error); missing extras give code 6 too.
     */
    public static Result zzh(Intent intent, String tag) {
        if (intent == null) {
            zzn(tag, "Got null intent!");
            return new Result(6, "An internal error occurred.");
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            zzn(tag, "Unexpected null bundle received!");
            return new Result(6, "");
        }
        return new Result(extras.getInt("RESPONSE_CODE", 6), extras.getString("DEBUG_MESSAGE", ""));
    }

    public static void zzn(String tag, String message) {
        Logger.getLogger(tag).warning(message);
    }
}
