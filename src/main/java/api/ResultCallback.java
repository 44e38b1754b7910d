package api;

/** Receives the outcome of a REST service call. */
public interface ResultCallback {
    void callback(CallbackResult result);

    /** Outcome of one call: success flag, message and the parsed data (may be null). */
    class CallbackResult {
        public boolean success;
        public String message;
        public Object data;

        @Override
        public String toString() {
            return "CallbackResult{success=" + success + ", message=" + message + ", data=" + data + "}";
        }
    }
}
