package ua;

import ea.StackTraceRecoverable;

/**
 * Puts the frame a coroutine resumed at on top of a failure's stack trace.
 */
public final class StackTraceRecovery {
    public static Throwable recoverStackTrace(Throwable cause, StackTraceRecoverable frame) {
        StackTraceElement element = frame.getStackTraceElement();
        if (element == null) return cause;
        StackTraceElement[] trace = cause.getStackTrace();
        StackTraceElement[] recovered = new StackTraceElement[trace.length + 1];
        recovered[0] = element;
        System.arraycopy(trace, 0, recovered, 1, trace.length);
        cause.setStackTrace(recovered);
        return cause;
    }
}
