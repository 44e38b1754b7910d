package report;

import org.json.JSONException;
import org.json.JSONObject;

/** One saved error report: its file, time and message; toString gives the JSON sent. */
public final class ErrorReportInfo {
    public String fileName;
    public Long timestamp;
    public String errorMessage;

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("timestamp", timestamp);
            json.put("error_message", errorMessage);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
