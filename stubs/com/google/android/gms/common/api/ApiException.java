// Stand-in for Play services' ApiException (the real SDK isn't served here): a call failed with a Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(Status status) {
        super(status.getStatusCode() + ": ");
    }
}
