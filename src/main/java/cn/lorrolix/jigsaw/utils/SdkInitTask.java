/*
 * Provides small string helpers and a mode-switched c(boolean) that, when passed true, starts one
 * crash-guarded component. Mode 1 sets i4.e_2.b and calls i4.e_2.a_5.a(), and mode 2 sets the
 * AtomicBoolean g4.a_2.a_5. Every other mode, including the 5 used by FeatureRegistrationTask,
 * sends saved crash reports and schedules the main-thread watchdog. That default branch runs its
 * body only while CrashReportSender.started is still false, flipping it under a lock on that
 * class. b returns the result of ExecutorsRegistrar.a.get() as a ScheduledExecutorService.
 */
package cn.lorrolix.jigsaw.utils;

import app.crash.CrashGuard;
import com.facebook.c_2;
import com.facebook.internal.FeatureManager;
import com.facebook.j_2;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import m8.d_2;
import m8.q_2;
import app.facebook.e_2;

public final class SdkInitTask implements FeatureManager.a_2, d_2, androidx.activity.result.a_2 {
    // Selects which component c(boolean) enables
    public final int mode;

    public SdkInitTask(int mode) {
        this.mode = mode;
    }

    /**
     * Converts through string concatenation, so 42 gives "42" and -7 gives "-7".
     */
    public static String intToString(int value) {
        return value + "";
    }

    /**
     * Joins the five strings in order, so ("a", "b", "c", "d", "e") gives "abcde". A null first
     * argument throws NullPointerException in the StringBuilder constructor, while a null later
     * argument appends the text null.
     */
    public static String concatenate(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    @Override
    public void a(Object obj) {
        // The cast throws ClassCastException for any other argument type, and the method stores
        // and returns nothing.
        e_2.a_2 result = (e_2.a_2) obj;
        int loginButtonValue = LoginButton.F;
    }

    @Override
    public Object b(q_2 container) {
        return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
    }

    @Override
    public void c(boolean enabled) {
        switch (this.mode) {
            case 1:
                if (enabled) {
                    i4.e_2 instance = i4.e_2.a_5;
                    // The body runs only when CrashGuard.isCrashing returns false for the class; any Throwable
                    // goes to CrashGuard.handle instead of reaching the caller.
                    if (!CrashGuard.isCrashing(i4.e_2.class)) {
                        try {
                            // The flag is already true when a() is called.
                            i4.e_2.b = true;
                            i4.e_2.a_5.a();
                        } catch (Throwable th) {
                            CrashGuard.handle(i4.e_2.class, th);
                        }
                    }
                }
                break;
            case 2:
                if (enabled) {
                    AtomicBoolean flag = g4.a_2.a_5;
                    if (!CrashGuard.isCrashing(g4.a_2.class)) {
                        try {
                            g4.a_2.a_5.set(true);
                        } catch (Throwable th) {
                            CrashGuard.handle(g4.a_2.class, th);
                        }
                    }
                }
                break;
            default:
                if (enabled) {
                    AtomicBoolean started = crash.CrashReportSender.started;
                    // The lock on the CrashReportSender class makes the check-and-set and the
                    // start-up below one step for every caller that takes this lock.
                    synchronized (crash.CrashReportSender.class) {
                        if (!CrashGuard.isCrashing(crash.CrashReportSender.class)) {
                            try {
                                // getAndSet(true) returns the previous value, so the first call
                                // goes on and, while started stays true, later calls return here
                                // and leave c entirely.
                                if (crash.CrashReportSender.started.getAndSet(true)) {
                                    return;
                                }
                                c_2 sdkInstance = c_2.a;
                                if (j_2.c()) {
                                    // If this throws, the outer catch runs and the watchdog below
                                    // is not scheduled, while started is already true, so a later
                                    // call will not try again.
                                    crash.CrashReportSender.sendSavedReports();
                                }
                                int monitorValue = MainThreadWatchdog.hangCount;
                                if (!CrashGuard.isCrashing(MainThreadWatchdog.class)) {
                                    try {
                                        // Runs MainThreadWatchdog.check at once and then with 500
                                        // ms between the end of one run and the start of the next.
                                        // Its own catch keeps a scheduling failure from reaching
                                        // the outer handler.
                                        MainThreadWatchdog.executor.scheduleWithFixedDelay(MainThreadWatchdog.check, 0L, 500L, TimeUnit.MILLISECONDS);
                                    } catch (Throwable th) {
                                        CrashGuard.handle(MainThreadWatchdog.class, th);
                                    }
                                }
                            } catch (Throwable th) {
                                CrashGuard.handle(crash.CrashReportSender.class, th);
                            }
                        }
                    }
                }
                break;
        }
    }
}
