package crash;

import android.content.Context;

import com.facebook.GraphRequest;
import com.facebook.c_2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The error and crash report files kept in the app's cache, and their upload to the social SDK's
 * instruments endpoint.
 */
public final class CrashReportFiles {

    /** The report folder, created on demand; null before the SDK has a context. */
    public static File getReportDir() {
        Context context = c_2.a();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "instrument");
        if (dir.exists() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    /** The report saved under name, or null when it is missing or not JSON. */
    public static JSONObject readReport(String name) {
        File dir = getReportDir();
        if (dir == null || name == null) {
            return null;
        }
        File file = new File(dir, name);
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(data, 0, read, StandardCharsets.UTF_8));
        } catch (Exception e) {
            deleteReport(name);
            return null;
        }
    }

    public static boolean deleteReport(String name) {
        File dir = getReportDir();
        return dir != null && name != null && new File(dir, name).delete();
    }

    /** Posts the reports under key; nothing is sent when there are none or no app id. */
    public static void sendReports(String key, JSONArray reports, GraphRequest.Callback callback) {
        String appId = c_2.b();
        if (reports.length() == 0 || appId == null) {
            return;
        }
        GraphRequest request = GraphRequest.c_2.g(null, appId + "/instruments", callback);
        request.d.putString(key, reports.toString());
        request.c();
    }
}
