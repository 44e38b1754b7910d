/*
 * Handles the server reply to a batch of sent error reports. Only a reply whose JSON carries
 * success true deletes the batch's report files; any other reply leaves them on disk.
 */
package report;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import crash.CrashReportFiles;

import java.util.List;

/** Deletes the sent report files once the server confirms it took them. */
public final class ErrorReportCallback implements GraphRequest.Callback {
    public final List<ErrorReportInfo> reports;

    public ErrorReportCallback(List<ErrorReportInfo> reports) {
        this.reports = reports;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // A missing success key counts as false through optBoolean.
        if (response.b != null && response.b.optBoolean("success")) {
            for (ErrorReportInfo report : reports) {
                CrashReportFiles.deleteReport(report.fileName);
            }
        }
    }
}
