package com.android.billingclient.api;

/** Billing results the client reports without asking the service. */
public final class q0_2 {
    /** The service did not answer in time. */
    public static final BillingResult k = new BillingResult(-3, "Timeout communicating with service.");
}
