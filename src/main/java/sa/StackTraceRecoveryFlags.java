package sa;

/**
 * Whether rethrown coroutine failures get the resumed frame added to their stack trace.
 */
public final class StackTraceRecoveryFlags {
    public static boolean enabled = Boolean.getBoolean("coroutines.stacktrace.recovery");
}
