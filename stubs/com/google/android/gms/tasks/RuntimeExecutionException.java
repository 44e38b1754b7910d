// Stand-in for Play services' RuntimeExecutionException (the real SDK isn't served here): wraps a failed Task's exception.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
