// Stand-in for the SDK's server: resolves iBeacons from stubs/regions.json, keeps each posted body by path.
package com.ralrelix.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServerStub {
    public final Map<String, List<String>> posts = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ServerStub(int port) throws IOException {
        JsonArray regions = JsonParser.parseReader(new FileReader("stubs/regions.json")).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ibeacon/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes());
            posts.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>()).add(body);
            JsonArray answer = new JsonArray();
            for (JsonElement region : regions) {
                if (path.equals("/ibeacon/resolve") && body.contains(region.getAsJsonObject().get("uuid").toString())) {
                    answer.add(region);
                }
            }
            byte[] bytes = answer.toString().getBytes();
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
