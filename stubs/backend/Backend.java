// Replacement for the app's own server, which is not here: serves the ApiService endpoints the
// jobs call on 127.0.0.1, keeping accounts, sessions and the rest in memory while it runs. Catalog
// data that only an operator would enter (config, languages, ...) comes from data.json beside it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        public final byte[] bytes;

        Request(HttpExchange exchange, Matcher path, byte[] bytes) {
            this.exchange = exchange;
            this.path = path;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
        }

        /** The base URL that the client called, e.g. http://127.0.0.1:8080/ */
        public String base() {
            return "http://" + header("Host") + "/";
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

        /** The parts of a multipart/form-data body, by their names, in order. */
        public java.util.Map<String, byte[]> parts() {
            String type = header("Content-Type");
            int at = type.indexOf("boundary=");
            if (at < 0) throw new Status(400, "not multipart");
            byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.UTF_8);
            java.util.Map<String, byte[]> parts = new java.util.LinkedHashMap<>();
            int start = indexOf(boundary, 0);
            while (start >= 0) {
                int headers = start + boundary.length + 2;
                int end = indexOf(boundary, headers);
                if (end < 0) break;
                int body = indexOf("\r\n\r\n".getBytes(StandardCharsets.UTF_8), headers);
                String head = new String(bytes, headers, body - headers, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (name.find()) parts.put(name.group(1), java.util.Arrays.copyOfRange(bytes, body + 4, end - 2));
                start = end;
            }
            return parts;
        }

        private int indexOf(byte[] part, int from) {
            outer:
            for (int i = from; i <= bytes.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) if (bytes[i + j] != part[j]) continue outer;
                return i;
            }
            return -1;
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
    /** Posts by id, newest last: the server's own fields (owner, caption, hashtags, category, song, media, thumbnail). */
    public final java.util.Map<String, JsonObject> posts = new java.util.LinkedHashMap<>();
    /** Reactions: post id to (user id to reaction type). */
    public final java.util.Map<String, java.util.Map<String, Integer>> reactions = new java.util.HashMap<>();
    /** Follows: user id to the ids that user follows, in order. */
    public final java.util.Map<String, java.util.Set<String>> following = new java.util.HashMap<>();
    /** Users who have seen each post. */
    public final java.util.Map<String, java.util.Set<String>> seen = new java.util.HashMap<>();
    /** What happened to each user, newest last: {to, from, type, content, comment, text}. */
    public final List<JsonObject> notifications = new ArrayList<>();
    /** Comments and replies by id, oldest first: {id, post, parent (a comment id or null), user, text, timestamp}. */
    public final java.util.Map<String, JsonObject> comments = new java.util.LinkedHashMap<>();
    /** Files the backend serves under /media/{name}. */
    public final java.util.Map<String, byte[]> files = new java.util.HashMap<>();
    /** Items a page of a list. */
    public int pageSize = 10;
    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    /** The base URL it serves at, once started. */
    public String base;

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        route("GET", "/api/v1/config/", r -> data.get("config"));
        route("GET", "/media/(.+)", r -> {
            byte[] file = files.get(r.path.group(1));
            if (file == null) throw new Status(404, "no such file");
            return file;
        });
        Accounts.register(this);
        Content.register(this);
        Content.registerCatalog(this);
        Comments.register(this);
        Notifications.register(this);
        Discover.register(this);
        Search.register(this);
        Coins.register(this);
        Invite.register(this);
        Upload.register(this);
        Profile.register(this);
        Music.register(this);
    }

    /** The account whose session the request's Access-ID and Auth-Token headers name. */
    public JsonObject user(Request request) {
        JsonObject user = users.get(request.header("Access-ID"));
        if (user == null || !user.has("token") || !user.get("token").getAsString().equals(request.header("Auth-Token"))) {
            throw new Status(401, "not logged in");
        }
        return user;
    }

    /** The user the id names, or a 404. */
    public JsonObject user(String id) {
        JsonObject user = users.get(id);
        if (user == null) throw new Status(404, "no such user");
        return user;
    }

    /**
     * One page of a list, as the app's list responses read it: results, and in next the full URL of
     * the following page while more remain (the request's own query with page raised).
     */
    public JsonObject page(Request request, List<? extends JsonElement> items) {
        String asked = request.query("page");
        int page = asked == null ? 1 : Integer.parseInt(asked);
        int from = Math.min((page - 1) * pageSize, items.size()), to = Math.min(from + pageSize, items.size());
        JsonArray results = new JsonArray();
        for (JsonElement item : items.subList(from, to)) results.add(item);
        JsonObject answer = new JsonObject();
        answer.addProperty("count", items.size());
        String query = request.exchange.getRequestURI().getRawQuery();
        query = query == null ? "" : query.replaceAll("(^|&)page=[^&]*", "");
        String path = request.base() + request.exchange.getRequestURI().getRawPath().substring(1) + "?"
            + (query.isEmpty() ? "" : query.replaceAll("^&", "") + "&") + "page=";
        answer.addProperty("next", to < items.size() ? path + (page + 1) : null);
        answer.addProperty("previous", page > 1 ? path + (page - 1) : null);
        answer.add("results", results);
        return answer;
    }

    /** Stores a file under a new name and returns the URL it is served at. */
    public String store(Request request, String suffix, byte[] bytes) {
        String name = java.util.UUID.randomUUID() + suffix;
        files.put(name, bytes);
        return request.base() + "media/" + name;
    }

    /** The bytes of a served file, by its URL. */
    public byte[] file(String url) {
        return url == null ? null : files.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** A short real media file that Debian's ffmpeg makes from its arguments (output format last). */
    public static byte[] ffmpeg(String suffix, String... args) {
        try {
            java.io.File out = java.io.File.createTempFile("backend", suffix);
            List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
            command.addAll(List.of(args));
            command.add(out.getPath());
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String log = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) throw new IllegalStateException("ffmpeg: " + log);
            byte[] bytes = java.nio.file.Files.readAllBytes(out.toPath());
            out.delete();
            return bytes;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Starts on 127.0.0.1 at the given port (0: any free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String answer;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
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
            if (result instanceof byte[]) {
                exchange.sendResponseHeaders(200, ((byte[]) result).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write((byte[]) result);
                }
                return;
            }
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
