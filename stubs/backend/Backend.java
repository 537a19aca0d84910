// Replacement for the app's own server, which is not here: serves the ApiService endpoints the
// jobs call on 127.0.0.1, keeping accounts, sessions and the rest in memory while it runs. Catalog
// data that only an operator would enter (config, languages, ...) comes from data.json beside it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
    /** One request: method, the path's groups, headers, query and body. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final HttpExchange exchange;
        public final Matcher path;
        public final String body;

        Request(HttpExchange exchange, Matcher path, String body) {
            this.exchange = exchange;
            this.path = path;
            this.body = body;
        }

        public String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        public String query(String name) {
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null) return null;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (key.equals(name)) {
                    return eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** An answer with a status other than 200. */
    public static final class Status extends RuntimeException {
        final int code;

        public Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    public final JsonObject data;
    /** Accounts by id: the fields the API answers with, plus the server's own (phone, token, otp). */
    public final java.util.Map<String, JsonObject> users = new java.util.LinkedHashMap<>();
    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        route("GET", "/api/v1/config/", r -> data.get("config"));
        Accounts.register(this);
    }

    /** The account whose session the request's Access-ID and Auth-Token headers name. */
    public JsonObject user(Request request) {
        JsonObject user = users.get(request.header("Access-ID"));
        if (user == null || !user.has("token") || !user.get("token").getAsString().equals(request.header("Auth-Token"))) {
            throw new Status(401, "not logged in");
        }
        return user;
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Starts on 127.0.0.1 at the given port (0: any free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            Object result = null;
            boolean found = false;
            synchronized (this) {
                for (Route route : routes) {
                    Matcher matcher = route.pattern.matcher(path);
                    if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                        result = route.handler.handle(new Request(exchange, matcher, body));
                        found = true;
                        break;
                    }
                }
            }
            if (!found) throw new Status(404, "no such endpoint: " + exchange.getRequestMethod() + " " + path);
            answer = result == null ? "{}" : gson.toJson(result);
        } catch (Status status) {
            code = status.code;
            answer = gson.toJson(java.util.Collections.singletonMap("message", status.getMessage()));
        } catch (Exception e) {
            code = 500;
            answer = gson.toJson(java.util.Collections.singletonMap("message", String.valueOf(e)));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the backend on its own: java backend.Backend [port]. */
    public static void main(String[] args) throws IOException {
        System.out.println(new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
