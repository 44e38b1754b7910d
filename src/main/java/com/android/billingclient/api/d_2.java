package com.android.billingclient.api;

import app.debug.DebugLog;

import com.google.android.gms.internal.play_billing.zzie;

/**
 * The billing client's connection: its state and the last result it reported for a failed call.
 */
public class d_2 {
    public int state;
    public BillingResult lastResult;

    /** Sets the connection state; 0 is disconnected. */
    public void n(int state) {
        this.state = state;
    }

    /** Reports the result of a call that ended for reason, for the given request. */
    public void m(Object request, BillingResult result, zzie reason) {
        lastResult = result;
        DebugLog.debug("billing call ended: request=" + request + ", code=" + result.getResponseCode() + ", reason=" + reason);
    }

    /** Reports the result of a call of the given type that ended for reason. */
    public void D(int callType, BillingResult result, zzie reason) {
        lastResult = result;
        DebugLog.debug("billing call ended: type=" + callType + ", code=" + result.getResponseCode() + ", reason=" + reason);
    }
}
