package com.android.billingclient.api;

/** A pending billing call on client f for request d; c delivers its result to listener. */
public class d0_2 {
    public final d_2 f;
    public final Object d;
    public final Listener listener;

    /** Receives the result of one billing call. */
    public interface Listener {
        void onResult(BillingResult result);
    }

    public d0_2(d_2 f, Object d, Listener listener) {
        this.f = f;
        this.d = d;
        this.listener = listener;
    }

    public void c(BillingResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
