// Stand-in for the survey server (POST /api/v1/superTag/<Name>, JSON in and out; see README.md).
// Serves every endpoint from the JSON files of a data directory, on 127.0.0.1 only.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SurveyServer {
    static final String PREFIX = "/api/v1/superTag/";

    private final HttpServer http;
    private final JSONArray users, wilayah, area, unit, dil, gardu, penyulang, merkMeter;
    // accepted upload bodies per endpoint name
    private final Map<String, List<JSONObject>> received = new HashMap<>();

    private SurveyServer(HttpServer http, String dataDir) {
        this.http = http;
        users = load(dataDir, "users.json");
        wilayah = load(dataDir, "wilayah.json");
        area = load(dataDir, "area.json");
        unit = load(dataDir, "unit.json");
        dil = load(dataDir, "dil.json");
        gardu = load(dataDir, "gardu.json");
        penyulang = load(dataDir, "penyulang.json");
        merkMeter = load(dataDir, "merkmeter.json");
    }

    /** Starts the server on 127.0.0.1:port (0 = any free port) with the data files of dataDir. */
    public static SurveyServer start(int port, String dataDir) {
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            SurveyServer s = new SurveyServer(http, dataDir);
            http.createContext("/", s::handle);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Copy of the bodies accepted so far by an upload endpoint, e.g. "UploadPelanggan". */
    public List<JSONObject> received(String endpoint) {
        synchronized (received) {
            List<JSONObject> l = received.get(endpoint);
            return l == null ? new ArrayList<>() : new ArrayList<>(l);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private static JSONArray load(String dir, String name) {
        try {
            return new JSONArray(new String(Files.readAllBytes(new File(dir, name).toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException(name + ": " + e.getMessage(), e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            String body = readBody(ex);
            JSONObject answer = answer(name, ex.getRequestHeaders().getFirst("token"), body);
            if (answer == null) {
                send(ex, 404, "{\"status\":false,\"message\":\"tidak ditemukan\"}");
            } else {
                send(ex, 200, answer.toString());
            }
        } catch (Exception e) {
            send(ex, 500, "{\"status\":false,\"message\":\"kesalahan server\"}");
        } finally {
            ex.close();
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    /** The answer object for endpoint name, or null when the endpoint is unknown. */
    JSONObject answer(String name, String token, String body) throws JSONException {
        switch (name) {
            case "Login": case "GetWilayah": case "GetArea": case "GetUnit": case "GetDil":
            case "GetGardu": case "GetPenyulang": case "GetMerkMeter": case "GetIdpelPerunit":
            case "GetMeterPerunit": case "UploadPelanggan": case "UploadPelanggan2":
            case "UploadGardu": case "UploadFoto": case "UploadFotoRumah":
                break;
            default:
                return null;
        }
        JSONObject req;
        try {
            req = new JSONObject(body);
        } catch (JSONException e) {
            return fail("json tidak valid");
        }
        if (name.equals("Login")) return login(req);
        if (!validToken(token)) return fail("token tidak valid");
        String kdunit = req.optString("kdunit").trim();
        switch (name) {
            case "GetWilayah": return ok(wilayah);
            case "GetArea": return ok(area);
            case "GetUnit": return ok(unit);
            case "GetMerkMeter": return ok(merkMeter);
            case "GetGardu": return ok(filter(gardu, "KDUNIT", kdunit, null, null));
            case "GetPenyulang": return ok(filter(penyulang, "KDUNIT", kdunit, null, null));
            case "GetDil": return ok(page(filter(dil, "UNITUP", kdunit, null, null),
                    req.optString("awal"), req.optString("akhir")));
            case "GetIdpelPerunit": return found(filter(dil, "UNITUP", kdunit,
                    "IDPEL", req.optString("idpel").trim()));
            case "GetMeterPerunit": return found(filter(dil, "UNITUP", kdunit,
                    "NOKWH", req.optString("meter").trim()));
            case "UploadPelanggan": case "UploadPelanggan2": return upload(name, req, "IDPEL");
            case "UploadGardu": return upload(name, req, "NOGARDU");
            case "UploadFoto": return upload(name, req, "IDPHOTO");
            default: return upload(name, req, "IDPHOTORUMAH");
        }
    }

    private JSONObject login(JSONObject req) throws JSONException {
        String id = req.optString("userid").trim();
        String pw = req.optString("password");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.optString("USERID").equals(id) && u.optString("PASSWORD").equals(pw)) {
                JSONObject r = new JSONObject();
                for (String k : new String[] {"USERID", "NAMA", "TOKEN", "KDWIL", "KDAREA", "KDUNIT", "KET"}) {
                    r.put(k, u.optString(k));
                }
                return ok(new JSONArray().put(r));
            }
        }
        return fail("userid atau password salah");
    }

    private boolean validToken(String token) throws JSONException {
        if (token == null || token.isEmpty()) return false;
        for (int i = 0; i < users.length(); i++) {
            if (token.equals(users.getJSONObject(i).optString("TOKEN"))) return true;
        }
        return false;
    }

    /** Rows whose key1 equals v1 (and key2 equals v2 when key2 is given), copied. */
    private static JSONArray filter(JSONArray rows, String key1, String v1, String key2, String v2)
            throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (!r.optString(key1).equals(v1)) continue;
            if (key2 != null && !r.optString(key2).equals(v2)) continue;
            out.put(new JSONObject(r.toString()));
        }
        return out;
    }

    /** Rows awal..akhir (1-based, inclusive); akhir empty or 0 means to the end. */
    private static JSONArray page(JSONArray rows, String awal, String akhir) throws JSONException {
        int from = Math.max(1, toInt(awal, 1));
        int to = toInt(akhir, 0);
        if (to <= 0 || to > rows.length()) to = rows.length();
        JSONArray out = new JSONArray();
        for (int n = from; n <= to; n++) out.put(rows.get(n - 1));
        return out;
    }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private JSONObject upload(String name, JSONObject row, String key) throws JSONException {
        if (row.optString(key).trim().isEmpty()) return fail(key + " kosong");
        synchronized (received) {
            received.computeIfAbsent(name, k -> new ArrayList<>()).add(row);
        }
        return ok(new JSONArray());
    }

    private static JSONObject found(JSONArray rows) throws JSONException {
        if (rows.length() == 0) return fail("data tidak ditemukan");
        return ok(rows);
    }

    private static JSONObject ok(JSONArray data) throws JSONException {
        return new JSONObject().put("status", true).put("data", data);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", false).put("data", new JSONArray()).put("message", message);
    }
}
