/*
 * Bundles three callbacks: an installer-name lookup, a cursor step that returns the next row's
 * first column as a long, and a boolean hook c whose action is chosen by the constructor's mode.
 * In c, mode 1 enables session tracking from fetched settings and mode 2 starts bootstrap
 * initialisation. Any other mode reads stored error reports and sends them as one batch. Apart
 * from the fixed mode no state is kept, and the companion object holds only stateless arithmetic,
 * string and logging helpers.
 */
package cn.lorrolix.jigsaw.restful.services

import android.content.Context
import android.database.Cursor
import bootstrap.BootstrapInit
import com.facebook.c_2
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.n_2
import com.facebook.internal.p0_2
import com.facebook.j_2
import com.google.android.gms.internal.ads.zzgxa
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.internal.play_billing.zzep
import com.google.android.gms.measurement.internal.zzio
import com.google.firebase.FirebaseCommonRegistrar
import crash.CrashReportFiles
import crash.ReportFileFilter
import app.debug.DebugLog
import java.io.File
import java.util.ArrayList
import org.json.JSONArray
import platform.VersionComponent
import report.ErrorReportCallback
import report.ErrorReportComparator
import report.ErrorReportInfo
import session.SessionTracker
import app.crash.CrashGuard
import store.SqlStore

class DeferredInitCallback(@JvmField val mode: Int) : FeatureManager.a_2, VersionComponent.Extractor, SqlStore.Function {
    override fun getInstallerName(context: Context): String {
        // A null installer gives the empty string; otherwise the installer's package name is
        // passed to FirebaseCommonRegistrar.a.
        val installerPackageName: String? = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackageName != null) {
            FirebaseCommonRegistrar.a(installerPackageName)
        } else ""
    }

    override fun apply(result: Any?): Any? {
        // The argument must be a Cursor or the cast throws; each call advances one row and gives
        // null once rows run out.
        if (!(result as Cursor).moveToNext()) return null
        return result.getLong(0)
    }

    override fun c(enabled: Boolean) {
        when (mode) {
            1 -> {
                if (!enabled) return
                val trackerInstance = SessionTracker.instance
                // Nothing runs while CrashGuard reports the tracker class as crashing, and any
                // throwable below goes to CrashGuard instead of escaping.
                if (CrashGuard.isCrashing(SessionTracker::class.java)) return
                try {
                    if (!SessionTracker.enabled) {
                        val tracker = SessionTracker.instance
                        if (!CrashGuard.isCrashing(tracker)) {
                            try {
                                val settings: n_2? = FetchedAppSettingsManager.k(c_2.b(), false)
                                if (settings != null) {
                                    tracker.applySettings(settings.t)
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handle(tracker, e)
                            }
                        }
                        // Enabled turns true only if an entry collection is non-empty, so with no
                        // entries the next call fetches settings again.
                        SessionTracker.enabled = !SessionTracker.entries.isEmpty() || !SessionTracker.extraEntries.isEmpty()
                    }
                } catch (e: Throwable) {
                    CrashGuard.handle(SessionTracker::class.java, e)
                }
            }
            2 -> if (enabled) BootstrapInit.start()
            else -> {
                if (!enabled) return
                val sdk = c_2.a
                // Returns early, before any report file is read, when j_2.c() is false or p0_2.y()
                // is true.
                if (!j_2.c() || p0_2.y())
                    return
                val reportDir = CrashReportFiles.getReportDir()
                // A null directory gives an empty array, so an empty batch is still sent.
                val crashFileList: Array<File> =
                    if (reportDir == null) emptyArray() else reportDir.listFiles(ReportFileFilter(1))
                val errorReportList: MutableList<ErrorReportInfo> = ArrayList()
                for (file in crashFileList) {
                    val errorReportInfo = ErrorReportInfo()
                    errorReportInfo.fileName = file.name
                    val errorCrashJson = CrashReportFiles.readReport(errorReportInfo.fileName)
                    if (errorCrashJson != null) {
                        errorReportInfo.timestamp = errorCrashJson.optLong("timestamp", 0)
                        errorReportInfo.errorMessage = errorCrashJson.optString("error_message", null)
                    }
                    // Unreadable files and reports without error_message are dropped; optLong
                    // falls back to 0, so the timestamp is set whenever the JSON was read.
                    if (errorReportInfo.errorMessage != null && errorReportInfo.timestamp != null) {
                        errorReportList.add(errorReportInfo)
                    }
                }
                errorReportList.sortWith(ErrorReportComparator())
                val errors = JSONArray()
                var index = 0
                // At most 1000 reports are sent, in comparator order; with 1500 readable reports
                // the first 1000 go into the array while the callback receives all 1500.
                while (index < errorReportList.size && index < 1000) {
                    errors.put(errorReportList[index])
                    index++
                }
                CrashReportFiles.sendReports("error_reports", errors, ErrorReportCallback(errorReportList))
            }
        }
    }

    companion object {
        @JvmStatic
        fun scaleValue(value: Float, offset: Float, divisor: Float, base: Float): Float {
            // For example value 10, offset 2, divisor 4 and base 1 give (10 - 2) / 4 + 1 = 3; a
            // zero divisor gives infinity or NaN.
            return (value - offset) / divisor + base
        }

        @JvmStatic
        fun sumSizes(value: Int, first: Int, second: Int): Int {
            return zzgxa.zzD(value) + first + second
        }

        @JvmStatic
        fun getListItem(command: zzbl, count: Int, args: List<*>, index: Int): Any? {
            // zzh.zzh runs on the name, count and list before the element is read; an index
            // outside the list throws IndexOutOfBoundsException.
            zzh.zzh(command.name, count, args)
            return args[index]
        }

        @JvmStatic
        fun concatWithInt(value: Int, prefix: String, suffix: String?): String {
            // StringBuilder writes a null suffix as the text null, so 5, "a", null gives a5null;
            // concatStrings, concatFour and appendStrings treat null parts the same way.
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun concatStrings(first: String?, second: String?, third: String?): String {
            return first + second + third
        }

        @JvmStatic
        fun concatFour(first: String, second: String?, third: String?, fourth: String?): String {
            return StringBuilder(first).append(second).append(third).append(fourth).toString()
        }

        @JvmStatic
        fun logError(service: zzio, message: String) {
            service.zzaW().zze().zza(message)
        }

        @JvmStatic
        fun logException(prefix: String, detail: String?, cause: Throwable) {
            DebugLog.errorWithCause(StringBuilder(prefix).append(detail).toString(), cause)
        }

        @JvmStatic
        fun sumCounts(value: Int, first: Int, second: Int): Int {
            return zzep.zzC(value) + first + second
        }

        @JvmStatic
        fun appendStrings(first: String, second: String?, third: String?): String {
            return StringBuilder(first).append(second).append(third).toString()
        }
    }
}
