/*
 * Serves record requests over HTTP from in-memory tables. handle finds /records/ or /rank/ in the
 * raw path, decodes the table name, and passes the id segment, raw query and body to records, or
 * the order spec and id to rank. Each returns JSON text, or null, which handle turns into a 404
 * error object; a RuntimeException becomes a 400 carrying its message. records and rank are
 * synchronized on the server, so the shared tables map and the per-table lastIds counter that
 * insert advances change under one lock. rank runs list to apply the filters, then sorts the rows
 * it keeps with the order comparator, which breaks ties by ascending id.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the game's record server, for local runs and tests only: an HTTP server on this
 * machine that keeps the records of each table in memory (nothing is saved) and answers the
 * requests of the game's REST services.
 * <pre>
 * GET    .../records/T?filter=col,op,v[&amp;filter=..][&amp;order=col,asc|desc..][&amp;page=n,size]
 *                                  -> {"records":[...]}   ops: eq neq lt le gt ge bt in
 * GET    .../records/T/id          -> the record, which also holds "records":[record] for clients
 *                                     that read a list reply; 404 if absent (ids "1,2" give an array)
 * POST   .../records/T   {..}      -> new id as text        [{..},{..}] -> [id,id]
 * PUT    .../records/T/id {..}     -> 1 (fields merged),    0 if absent
 * PUT    .../records/T/1,2 [{..},{..}] -> [1,1] (each object merged into the record of that id)
 * DELETE .../records/T/id          -> 1, 0 if absent
 * GET    .../rank/T/col DESC,col2 DESC/id[?filter=..] -> 1-based place of record id in that order
 *                                  among the records the filters keep, 404 if absent
 * </pre>
 * Any path prefix before /records/ or /rank/ is accepted. Start: {@code java stubserver.RecordServer [port]}.
 */
public final class RecordServer {
    private final Map<String, TreeMap<Integer, JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final HttpServer server;

    public RecordServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        RecordServer s = new RecordServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.start();
        System.out.println("RecordServer listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            String path = ex.getRequestURI().getRawPath();
            String method = ex.getRequestMethod();
            int r = path.indexOf("/records/");
            int k = path.indexOf("/rank/");
            if (r >= 0) {
                String[] parts = path.substring(r + 9).split("/");
                String table = URLDecoder.decode(parts[0], "UTF-8");
                String ids = parts.length > 1 ? parts[1] : "";
                body = records(method, table, ids, ex.getRequestURI().getRawQuery(), readBody(ex));
            } else if (k >= 0 && "GET".equals(method)) {
                String[] parts = path.substring(k + 6).split("/");
                body = parts.length == 3 ? rank(URLDecoder.decode(parts[0], "UTF-8"),
                        URLDecoder.decode(parts[1], "UTF-8"), Integer.parseInt(parts[2]), ex.getRequestURI().getRawQuery()) : null;
            } else {
                body = null;
            }
            if (body == null) {
                status = 404;
                body = "{\"code\":1001,\"message\":\"Not found\"}";
            }
        } catch (RuntimeException e) {
            status = 400;
            body = new Gson().toJson(java.util.Collections.singletonMap("message", String.valueOf(e.getMessage())));
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private synchronized String records(String method, String table, String ids, String query, String content) {
        TreeMap<Integer, JsonObject> rows = tables.computeIfAbsent(table, t -> new TreeMap<>());
        Gson gson = new Gson();
        if (ids.isEmpty()) {
            if ("GET".equals(method)) {
                return list(rows, query);
            }
            if ("POST".equals(method)) {
                JsonElement in = JsonParser.parseString(content);
                if (in.isJsonArray()) {
                    JsonArray res = new JsonArray();
                    for (JsonElement e : in.getAsJsonArray()) {
                        res.add(insert(table, rows, e.getAsJsonObject()));
                    }
                    return res.toString();
                }
                return String.valueOf(insert(table, rows, in.getAsJsonObject()));
            }
            return null;
        }
        String[] idList = ids.split(",");
        switch (method) {
            case "GET":
                if (idList.length == 1) {
                    JsonObject row = rows.get(Integer.parseInt(idList[0]));
                    if (row == null) {
                        return null;
                    }
                    JsonObject res = row.deepCopy();
                    JsonArray one = new JsonArray();
                    one.add(row);
                    res.add("records", one);
                    return res.toString();
                }
                JsonArray found = new JsonArray();
                for (String id : idList) {
                    JsonObject row = rows.get(Integer.parseInt(id));
                    found.add(row == null ? null : row);
                }
                return found.toString();
            case "PUT":
                JsonElement in = JsonParser.parseString(content);
                if (in.isJsonArray()) {
                    JsonArray res = new JsonArray();
                    JsonArray arr = in.getAsJsonArray();
                    for (int i = 0; i < idList.length && i < arr.size(); i++) {
                        res.add(update(rows, Integer.parseInt(idList[i]), arr.get(i).getAsJsonObject()));
                    }
                    return res.toString();
                }
                return String.valueOf(update(rows, Integer.parseInt(idList[0]), in.getAsJsonObject()));
            case "DELETE":
                int n = 0;
                for (String id : idList) {
                    n += rows.remove(Integer.parseInt(id)) != null ? 1 : 0;
                }
                return gson.toJson(n);
            default:
                return null;
        }
    }

    private int insert(String table, TreeMap<Integer, JsonObject> rows, JsonObject obj) {
        JsonObject row = obj.deepCopy();
        JsonElement given = row.get("id");
        int id = given != null && !given.isJsonNull() ? given.getAsInt() : 0;
        int last = lastIds.getOrDefault(table, 0);
        if (id <= 0 || rows.containsKey(id)) {
            id = last + 1;
        }
        lastIds.put(table, Math.max(last, id));
        row.addProperty("id", id);
        rows.put(id, row);
        return id;
    }

    private static int update(TreeMap<Integer, JsonObject> rows, int id, JsonObject changes) {
        JsonObject row = rows.get(id);
        if (row == null) {
            return 0;
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!"id".equals(e.getKey())) {
                row.add(e.getKey(), e.getValue());
            }
        }
        return 1;
    }

    private static String list(TreeMap<Integer, JsonObject> rows, String query) {
        List<String[]> filters = new ArrayList<>();
        List<String[]> orders = new ArrayList<>();
        int page = 0;
        int size = 0;
        if (query != null && !query.isEmpty()) {
            for (String param : query.split("&")) {
                int eq = param.indexOf('=');
                if (eq < 0) {
                    continue;
                }
                String name = param.substring(0, eq);
                String value = decode(param.substring(eq + 1));
                if ("filter".equals(name)) {
                    filters.add(value.split(",", 3));
                } else if ("order".equals(name)) {
                    orders.add(value.split(","));
                } else if ("page".equals(name)) {
                    String[] p = value.split(",");
                    page = Integer.parseInt(p[0].trim());
                    size = p.length > 1 ? Integer.parseInt(p[1].trim()) : 20;
                }
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : rows.values()) {
            boolean ok = true;
            for (String[] f : filters) {
                ok &= matches(row.get(f[0]), f[1], f.length > 2 ? f[2] : "");
            }
            if (ok) {
                result.add(row);
            }
        }
        if (!orders.isEmpty()) {
            result.sort(order(orders));
        }
        if (page > 0 && size > 0) {
            int from = Math.min((page - 1) * size, result.size());
            result = result.subList(from, Math.min(from + size, result.size()));
        }
        JsonArray arr = new JsonArray();
        result.forEach(arr::add);
        JsonObject res = new JsonObject();
        res.add("records", arr);
        return res.toString();
    }

    private synchronized String rank(String table, String orderSpec, int id, String query) {
        TreeMap<Integer, JsonObject> rows = tables.get(table);
        if (rows == null || !rows.containsKey(id)) {
            return null;
        }
        List<String[]> orders = new ArrayList<>();
        for (String part : orderSpec.split(",")) {
            orders.add(part.trim().split("\\s+"));
        }
        List<JsonObject> sorted = new ArrayList<>();
        JsonParser.parseString(list(rows, query)).getAsJsonObject().getAsJsonArray("records")
                .forEach(row -> sorted.add(row.getAsJsonObject()));
        sorted.sort(order(orders));
        for (int i = 0; i < sorted.size(); i++) {
            if (sorted.get(i).get("id").getAsInt() == id) {
                return String.valueOf(i + 1);
            }
        }
        return null;
    }

    private static Comparator<JsonObject> order(List<String[]> orders) {
        return (a, b) -> {
            for (String[] o : orders) {
                int c = compare(a.get(o[0]), b.get(o[0]));
                if (o.length > 1 && "desc".equalsIgnoreCase(o[1])) {
                    c = -c;
                }
                if (c != 0) {
                    return c;
                }
            }
            return Integer.compare(a.get("id").getAsInt(), b.get("id").getAsInt());
        };
    }

    private static boolean matches(JsonElement field, String op, String arg) {
        switch (op) {
            case "eq":
                return compare(field, new JsonPrimitive(arg)) == 0 && !isNull(field);
            case "neq":
                return isNull(field) || compare(field, new JsonPrimitive(arg)) != 0;
            case "lt":
                return !isNull(field) && compare(field, new JsonPrimitive(arg)) < 0;
            case "le":
                return !isNull(field) && compare(field, new JsonPrimitive(arg)) <= 0;
            case "gt":
                return !isNull(field) && compare(field, new JsonPrimitive(arg)) > 0;
            case "ge":
                return !isNull(field) && compare(field, new JsonPrimitive(arg)) >= 0;
            case "bt":
                String[] range = arg.split(",");
                return !isNull(field) && compare(field, new JsonPrimitive(range[0])) >= 0
                        && compare(field, new JsonPrimitive(range[1])) <= 0;
            case "in":
                for (String v : arg.split(",")) {
                    if (!isNull(field) && compare(field, new JsonPrimitive(v)) == 0) {
                        return true;
                    }
                }
                return false;
            default:
                throw new IllegalArgumentException("unknown filter " + op);
        }
    }

    private static boolean isNull(JsonElement e) {
        return e == null || e.isJsonNull();
    }

    /** Nulls first; numbers by value when both sides read as numbers, else by text. */
    private static int compare(JsonElement a, JsonElement b) {
        if (isNull(a) || isNull(b)) {
            return isNull(a) ? (isNull(b) ? 0 : -1) : 1;
        }
        String x = a.getAsString();
        String y = b.getAsString();
        try {
            return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
        } catch (NumberFormatException e) {
            return x.compareTo(y);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
