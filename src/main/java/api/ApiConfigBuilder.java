package api;

import app.config.GameConfig;

import java.util.HashMap;

/**
 * The REST addresses by key, as the host fills them. When the system property "api.base" or
 * GameConfig.apiBaseUrl is set, it replaces the scheme and host of every address.
 */
public class ApiConfigBuilder {
    public HashMap<String, String> urlMap = new HashMap<>();
    public String appName;
    public String apiKey;

    public void putUrl(String key, String url) {
        urlMap.put(key, url);
    }

    public String getUrl(String key) {
        String url = urlMap.get(key);
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty()) base = GameConfig.apiBaseUrl;
        if (url == null || base == null || base.isEmpty()) return url;
        int host = url.indexOf("//");
        int path = url.indexOf('/', host < 0 ? 0 : host + 2);
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + (path < 0 ? "" : url.substring(path));
    }

    public String get(String key) {
        return getUrl(key);
    }

    public String getValue(String key) {
        return getUrl(key);
    }
}
