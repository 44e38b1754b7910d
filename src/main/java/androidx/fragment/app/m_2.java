package androidx.fragment.app;

import app.debug.DebugLog;

/** Small shared helpers: linear step, text join and status-code logging. */
public final class m_2 {
    private m_2() {
    }

    /** (to - from) * fraction + base */
    public static float b(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }

    public static String h(String prefix, Object value) {
        return prefix + value;
    }

    public static void j(int statusCode, String message) {
        DebugLog.error(message + statusCode);
    }
}
