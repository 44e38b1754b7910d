package crash;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/** Picks report files by kind: 1 error reports, any other kind crash reports. */
public final class ReportFileFilter implements FilenameFilter {
    private final Pattern pattern;

    public ReportFileFilter(int kind) {
        pattern = Pattern.compile(kind == 1 ? "^error_log_[0-9]+\\.json$" : "^(crash_log_|shield_log_|thread_check_log_)[0-9]+\\.json$");
    }

    @Override
    public boolean accept(File dir, String name) {
        return pattern.matcher(name).matches();
    }
}
