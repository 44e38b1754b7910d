package report;

import java.util.Comparator;

/** Newest report first; reports without a time go last. */
public final class ErrorReportComparator implements Comparator<ErrorReportInfo> {
    @Override
    public int compare(ErrorReportInfo a, ErrorReportInfo b) {
        if (a.timestamp == null) {
            return b.timestamp == null ? 0 : 1;
        }
        if (b.timestamp == null) {
            return -1;
        }
        return b.timestamp.compareTo(a.timestamp);
    }
}
