/*
 * Stand-in for the icon pack server, on this machine at the address of the setting iconpack.server.
 * It builds the list from stubs/catalog.txt, serves the previews in stubs/previews, and tallies the
 * reports it receives.
 */
package app.selravio.stubs;

import app.selravio.iconpack.util.ApiConfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IconPackServer {
    private final HttpServer server;
    /** Reports received, by "launcher=<package>" or "page=<name>". */
    private final Map<String, Integer> reports = new ConcurrentHashMap<>();
    /** The last duration reported for each page. */
    public final Map<String, Long> durations = new ConcurrentHashMap<>();

    public IconPackServer() throws IOException {
        URI list = URI.create(ApiConfig.ICON_PACK_LIST_URL);
        server = HttpServer.create(new InetSocketAddress(list.getHost(), list.getPort()), 0);
        server.createContext(list.getPath(), this::list);
        server.createContext(URI.create(ApiConfig.PREVIEW_BASE_URL).getPath(), this::preview);
        server.createContext(URI.create(ApiConfig.REPORT_URL).getPath(), this::report);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int reports(String key) {
        return reports.getOrDefault(key, 0);
    }

    private void list(HttpExchange exchange) throws IOException {
        JSONArray data = new JSONArray();
        try {
            for (String line : Files.readAllLines(new File("stubs/catalog.txt").toPath())) {
                if (!line.startsWith("#") && !line.isBlank()) {
                    String[] pack = line.split("\\|");
                    data.put(new JSONObject().put("d", pack[0]).put("n", pack[1]).put("cin", pack[2]));
                }
            }
            answer(exchange, 200, new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            answer(exchange, 500, new byte[0]);
        }
    }

    private void preview(HttpExchange exchange) throws IOException {
        File image = new File("stubs/previews", new File(exchange.getRequestURI().getPath()).getName());
        if (image.isFile()) {
            answer(exchange, 200, Files.readAllBytes(image.toPath()));
        } else {
            answer(exchange, 404, new byte[0]);
        }
    }

    private void report(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        for (String key : new String[] {"launcher", "page"}) {
            if (query.containsKey(key)) {
                reports.merge(key + "=" + query.get(key), 1, Integer::sum);
            }
        }
        if (query.containsKey("duration")) {
            durations.put(query.get("page"), Long.parseLong(query.get("duration")));
        }
        answer(exchange, 200, new byte[0]);
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
