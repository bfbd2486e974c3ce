/*
 * Stand-in for the tips web service (see README): a small HTTP server on 127.0.0.1 that serves
 * the tips in tips.json beside this file. The app's fixed host is reached through the JVM
 * settings http.proxyHost / http.proxyPort, so requests arrive with the absolute URL.
 *   tips.json?id=forhim | forher   the side's newest tip (the highest id)
 *   tips.json?id=N                 tip N
 *   tips/next.json?id=N            the next older tip of N's side
 *   tips/prev.json?id=N            the next newer tip of N's side
 * A tip that does not exist is a 404.
 */
package tipsservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class TipsServer {

    public static final String DATA_FILE = "stubs/tipsservice/tips.json";

    private final JsonArray tips;

    private TipsServer(JsonArray tips) {
        this.tips = tips;
    }

    /**
     * Starts the server on a free port of 127.0.0.1 and points this JVM's HTTP proxy at it.
     */
    public static HttpServer start() throws IOException {
        JsonArray tips;
        try (Reader reader = new FileReader(DATA_FILE, StandardCharsets.UTF_8)) {
            tips = JsonParser.parseReader(reader).getAsJsonArray();
        }
        final TipsServer service = new TipsServer(tips);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", service::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        JsonObject tip = answer(exchange.getRequestURI().getPath(),
                query == null ? "" : query.substring(query.indexOf('=') + 1));
        byte[] body = (tip == null ? "{}" : tip.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(tip == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, String id) {
        if (path.equals("/tips.json") && id.equals("forhim"))
            return beside(1, Integer.MAX_VALUE, true);
        if (path.equals("/tips.json") && id.equals("forher"))
            return beside(2, Integer.MAX_VALUE, true);
        JsonObject shown = find(id);
        if (shown == null)
            return null;
        int side = shown.get("sex_id").getAsInt();
        int shownId = shown.get("id").getAsInt();
        switch (path) {
            case "/tips.json":
                return shown;
            case "/tips/next.json":
                return beside(side, shownId, true);
            case "/tips/prev.json":
                return beside(side, shownId, false);
            default:
                return null;
        }
    }

    private JsonObject find(String id) {
        for (JsonElement element : tips) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id))
                return element.getAsJsonObject();
        }
        return null;
    }

    /**
     * The tip of the side nearest to id: the highest id below it when older, else the lowest
     * above it.
     */
    private JsonObject beside(int side, int id, boolean older) {
        JsonObject best = null;
        for (JsonElement element : tips) {
            JsonObject tip = element.getAsJsonObject();
            int tipId = tip.get("id").getAsInt();
            if (tip.get("sex_id").getAsInt() != side || (older ? tipId >= id : tipId <= id))
                continue;
            int bestId = best == null ? 0 : best.get("id").getAsInt();
            if (best == null || (older ? tipId > bestId : tipId < bestId))
                best = tip;
        }
        return best;
    }
}
