package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Upload controller: holds its components, counts how many finished their set-up (s) against how
 * many it expects (r), and is marked ready in m once all are in place.
 */
public class zzpv {
    /** Checks that a call runs on the controller's worker. */
    public static final class Worker {
        public final Thread thread = Thread.currentThread();

        public void zzg() {
            if (Thread.currentThread() != thread) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }
    }

    /** A slot the controller's settings are kept in. */
    public static final class Settings {
        public Object c;
    }

    /** Log with a level per channel. */
    public static final class Log {
        public final String level;

        public Log(String level) {
            this.level = level;
        }

        public void zza(String message) {
            System.out.println(level + ": " + message);
        }

        public void zzc(String message, Object first, Object second) {
            System.out.println(level + ": " + message + ", " + first + ", " + second);
        }
    }

    /** The controller's error and verbose logs. */
    public static final class Logger {
        private final Log error = new Log("E");
        private final Log verbose = new Log("V");

        public Log zze() {
            return error;
        }

        public Log zzj() {
            return verbose;
        }
    }

    public final Object a;
    public zzhw k;
    public k_2 c;
    public zzoa i;
    public e_2 f;
    public y1_2 h;
    public zzoy e;
    public b0_2 d;
    public final int r = 5;
    public int s;
    public final AtomicBoolean m = new AtomicBoolean();
    public boolean started;

    private final Worker worker = new Worker();
    private final Settings settings = new Settings();
    private final Logger logger = new Logger();

    public zzpv(Object context) {
        this.a = context;
    }

    public Worker zzaX() {
        return worker;
    }

    public Settings zzi() {
        return settings;
    }

    public Logger zzaW() {
        return logger;
    }

    /** Starts uploading once set-up is complete. */
    public void zzam() {
        started = m.get();
    }

    /** Run by the upload queue when it has work: starts uploading if set-up is complete. */
    public void w() {
        zzam();
    }
}
