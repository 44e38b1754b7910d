/*
 * Gathers the saved crash report files, reads each as JSON and posts them together in one request.
 */
package crash;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

import report.ErrorReportCallback;
import report.ErrorReportInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hang and crash reporting: started is set once it has started; sendSavedReports() sends the saved
 * crash reports.
 */
public final class CrashReportSender {
    public static final java.util.concurrent.atomic.AtomicBoolean started = new java.util.concurrent.atomic.AtomicBoolean(false);

    public static void sendSavedReports() {
        File dir = CrashReportFiles.getReportDir();
        // Kind 0 picks crash, shield and thread check logs; error logs use kind 1 and are not sent
        // here.
        File[] files = dir == null ? null : dir.listFiles(new ReportFileFilter(0));
        // No folder, no SDK context or an unreadable folder leaves nothing to send.
        if (files == null) {
            return;
        }
        List<ErrorReportInfo> sent = new ArrayList<>();
        JSONArray reports = new JSONArray();
        for (File file : files) {
            JSONObject report = CrashReportFiles.readReport(file.getName());
            // readReport deletes files that are not JSON and returns null, so they are skipped and
            // not listed.
            if (report != null) {
                ErrorReportInfo info = new ErrorReportInfo();
                info.fileName = file.getName();
                sent.add(info);
                reports.put(report);
            }
        }
        // Nothing is posted when no report was read; the names of the sent files go along with the
        // callback.
        CrashReportFiles.sendReports("crash_reports", reports, new ErrorReportCallback(sent));
    }
}
