// Stand-in for the servers the app talks to, which can't be reached here: the news API answers
// /rfe21/public/api/<zone>/limit/<n> (GET or POST) with the first n items of <zone>.json in its
// data folder; any other path is served as a file of that folder (the social and more-apps lists,
// playlists, images). In served .json files "${server}" stands for this server's own address.
// It listens on 127.0.0.1 only, and is compiled for the start run and the tests, not into the app.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Pattern NEWS = Pattern.compile("/rfe21/public/api/(.+)/limit/(\\d+)");

    private final File dataDir;
    private final HttpServer server;

    public StubServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        Matcher news = NEWS.matcher(path);
        File file = new File(dataDir, news.matches() ? news.group(1) + ".json" : path);
        byte[] body = null;
        if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            if (file.getName().endsWith(".json")) {
                String text = new String(body, StandardCharsets.UTF_8).replace("${server}", url());
                if (news.matches()) {
                    text = firstItems(text, Integer.parseInt(news.group(2)));
                }
                body = text.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static String firstItems(String json, int n) throws IOException {
        try {
            JSONArray all = new JSONArray(json);
            JSONArray first = new JSONArray();
            for (int i = 0; i < Math.min(n, all.length()); i++) {
                first.put(all.get(i));
            }
            return first.toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
