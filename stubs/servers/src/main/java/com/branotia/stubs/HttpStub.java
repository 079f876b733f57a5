package com.branotia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in plumbing: a small HTTP server on 127.0.0.1 that the stand-ins for outside hosts build on.
 */
public abstract class HttpStub {

    /** What a route answers: status, content type, body. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(String text) {
            return new Reply(200, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request as a route sees it. */
    public interface Route {
        Reply handle(HttpExchange exchange, byte[] body) throws Exception;
    }

    private final HttpServer server;

    protected HttpStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Answers every request whose path starts with {@code path}. */
    protected void route(String path, Route route) {
        server.createContext(path, exchange -> {
            Reply reply;
            try {
                byte[] body = exchange.getRequestBody().readAllBytes();
                reply = route.handle(exchange, body);
            } catch (Exception e) {
                reply = new Reply(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        });
    }

    protected HttpStub begin() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Query string and form body parameters, URL-decoded with {@code charset}. */
    public static Map<String, String> params(String query, String charset) {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset);
                map.put(k, v);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    public static Map<String, String> query(HttpExchange exchange) {
        return params(exchange.getRequestURI().getRawQuery(), "UTF-8");
    }

    /** Upper-case hex MD5 of the UTF-8 text. */
    public static String md5Upper(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new java.math.BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
