package androidx.appcompat.widget;

import app.debug.DebugLog;
import com.facebook.internal.FeatureManager;
import com.facebook.j_2;

/**
 * String joining and error logging used by the REST services and element views; as a feature
 * callback (mode 10, crash reports) it sends the saved crash reports once the feature is enabled.
 */
public final class r0_2 implements FeatureManager.a_2 {
    public final int mode;

    public r0_2(int mode) {
        this.mode = mode;
    }

    @Override
    public void c(boolean enabled) {
        if (enabled && j_2.c()) {
            crash.CrashReportSender.sendSavedReports();
        }
    }

    public static String g(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static void j(String message, String detail, Throwable cause) {
        DebugLog.error(message + detail, cause);
    }
}
