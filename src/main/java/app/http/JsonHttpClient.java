package app.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts a JSON object to the survey server and returns its JSON answer. The system property
 * "flc.server" (for example http://127.0.0.1:21005) replaces the scheme, host and port of every
 * address the code names.
 */
public final class JsonHttpClient {
    public static JSONObject postJson(URL url, JSONObject body, String token) throws Exception {
        String server = System.getProperty("flc.server");
        if (server != null) {
            url = new URL(server + url.getFile());
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("token", token == null ? "" : token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(answer);
        } finally {
            connection.disconnect();
        }
        return new JSONObject(answer.toString("UTF-8"));
    }
}
