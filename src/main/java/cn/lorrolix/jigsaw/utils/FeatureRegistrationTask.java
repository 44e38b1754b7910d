/*
 * When c(true) is called, enables one crash-guarded component chosen by the mode given at
 * construction, and b returns the executor obtained from ExecutorsRegistrar.c. Mode 2 copies field
 * p of the settings returned by FetchedAppSettingsManager.k into i4.d_2.c and then sets i4.d_2.b.
 * Mode 3 sets m4.a_2.b and then calls m4.a_2.a.b(). Any other mode hands three callbacks to
 * FeatureManager.a, one of them SdkInitTask(5), whose own c(true) takes SdkInitTask's default
 * branch. The two static helpers are separate arithmetic and list utilities.
 */
package cn.lorrolix.jigsaw.utils;

import app.crash.CrashGuard;
import androidx.appcompat.widget.r0_2;

import com.badlogic.gdx.math.GridPoint2;
import com.facebook.c_2;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.n_2;
import com.facebook.j_2;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import cn.lorrolix.jigsaw.restful.services.DeferredInitCallback;
import m8.d_2;
import m8.q_2;

public final class FeatureRegistrationTask implements FeatureManager.a_2, d_2 {
    // Selects which component c(boolean) enables
    public final int mode;

    public FeatureRegistrationTask(int mode) {
        this.mode = mode;
    }

    /**
     * Computes value * factor + first + second in float arithmetic, so (2, 3, 1, 4) gives 6 + 1 +
     * 4 = 11.
     */
    public static float multiplyAdd(float value, float factor, float first, float second) {
        return (value * factor) + first + second;
    }

    /**
     * Appends a new GridPoint2 for (x, y) to the raw list, and a null list throws
     * NullPointerException.
     */
    public static void addGridPoint(java.util.List points, int x, int y) {
        points.add(new GridPoint2(x, y));
    }

    @Override
    public Object b(q_2 container) {
        return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
    }

    @Override
    public void c(boolean enabled) {
        switch (this.mode) {
            case 2:
                if (enabled) {
                    i4.d_2 current = i4.d_2.a;
                    // The outer check and catch are keyed on the class and the inner ones on the
                    // instance, so a failure while reading settings is handled inside and the flag
                    // step below still runs.
                    if (!CrashGuard.isCrashing(i4.d_2.class)) {
                        try {
                            i4.d_2 instance = i4.d_2.a;
                            if (!CrashGuard.isCrashing(instance)) {
                                try {
                                    n_2 appSettings = FetchedAppSettingsManager.k(c_2.b(), false);
                                    if (appSettings != null) {
                                        i4.d_2.c = appSettings.p;
                                    }
                                } catch (Throwable th) {
                                    CrashGuard.handle(instance, th);
                                }
                            }
                            // The flag is set only when i4.d_2.c now holds a non-null value,
                            // whether it was copied just now or left from an earlier call.
                            if (i4.d_2.c != null) {
                                i4.d_2.b = true;
                            }
                        } catch (Throwable th) {
                            CrashGuard.handle(i4.d_2.class, th);
                        }
                    }
                }
                break;
            case 3:
                if (enabled) {
                    m4.a_2 instance = m4.a_2.a;
                    if (!CrashGuard.isCrashing(m4.a_2.class)) {
                        try {
                            // The flag is already true when b() is called.
                            m4.a_2.b = true;
                            m4.a_2.a.b();
                        } catch (Throwable th) {
                            CrashGuard.handle(m4.a_2.class, th);
                        }
                    }
                }
                break;
            default:
                // Any mode other than 2 or 3 lands here, and nothing is registered unless j_2.c()
                // also returns true.
                if (enabled && j_2.c()) {
                    FeatureManager.Feature feature = FeatureManager.Feature.CrashReport;
                    FeatureManager.a(new r0_2(10), feature);
                    FeatureManager.Feature feature2 = FeatureManager.Feature.ErrorReport;
                    FeatureManager.a(new DeferredInitCallback(12), feature2);
                    FeatureManager.Feature feature3 = FeatureManager.Feature.AnrReport;
                    FeatureManager.a(new SdkInitTask(5), feature3);
                }
                break;
        }
    }
}
