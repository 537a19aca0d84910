package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploading a post: the address its files go to, the multipart upload that makes the post, and
 * hashtag suggestions with the number of posts under each. An account whose "uploads_refused" is
 * true is refused an upload address.
 */
final class Upload {
    static void register(Backend backend) {
        Map<String, JsonObject> pending = new HashMap<>();
        backend.route("POST", "/api/v1/content/", r -> {
            JsonObject user = backend.user(r);
            if (user.has("uploads_refused") && user.get("uploads_refused").getAsBoolean()) {
                throw new Backend.Status(503, "uploads are refused for now");
            }
            JsonObject fields = r.json();
            fields.addProperty("owner", Content.id(user));
            String id = java.util.UUID.randomUUID().toString();
            pending.put(id, fields);
            JsonObject result = new JsonObject();
            result.addProperty("id", id);
            result.addProperty("upload", r.base() + "api/v1/content/upload/" + id + "/");
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        });
        // The video comes in the "file" part and its first frame in the "thumbnail" part.
        backend.route("PUT", "/api/v1/content/upload/([^/]+)/", r -> {
            JsonObject user = backend.user(r);
            JsonObject fields = pending.get(r.path.group(1));
            if (fields == null) throw new Backend.Status(404, "no such upload");
            if (!fields.get("owner").getAsString().equals(Content.id(user))) throw new Backend.Status(403, "not your upload");
            Map<String, byte[]> parts = parts(r);
            if (!parts.containsKey("file")) throw new Backend.Status(400, "no video");
            pending.remove(r.path.group(1));
            JsonObject post = Content.addPost(backend, Content.id(user), text(fields, "caption", ""),
                text(fields, "category", null), text(fields, "song_id", null), parts.get("file"), parts.get("thumbnail"));
            if (fields.has("hashtags")) {
                JsonArray hashtags = new JsonArray();
                for (JsonElement tag : fields.getAsJsonArray("hashtags")) hashtags.add(tag.getAsString().toLowerCase());
                post.add("hashtags", hashtags);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "uploaded");
            answer.add("results", Content.render(backend, r, post, user));
            return answer;
        });
        // Hashtags that start with the typed term, the most used first.
        backend.route("GET", "/api/v1/hashtag/", r -> {
            String term = r.query("q") == null ? "" : r.query("q").toLowerCase();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject post : backend.posts.values()) {
                for (JsonElement tag : post.getAsJsonArray("hashtags")) {
                    if (tag.getAsString().startsWith(term)) counts.merge(tag.getAsString(), 1, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> found = new ArrayList<>(counts.entrySet());
            found.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray result = new JsonArray();
            for (Map.Entry<String, Integer> entry : found) {
                JsonObject hashtag = new JsonObject();
                hashtag.addProperty("name", entry.getKey());
                hashtag.addProperty("content_count_str", String.valueOf(entry.getValue()));
                result.add(hashtag);
            }
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        });
    }

    private static String text(JsonObject fields, String name, String absent) {
        return fields.has(name) && !fields.get(name).isJsonNull() ? fields.get(name).getAsString() : absent;
    }

    /** The parts of a multipart/form-data body, by their names. */
    static Map<String, byte[]> parts(Backend.Request r) {
        String type = r.header("Content-Type");
        int at = type.indexOf("boundary=");
        if (at < 0) throw new Backend.Status(400, "not multipart");
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.UTF_8);
        Map<String, byte[]> parts = new HashMap<>();
        int start = indexOf(r.bytes, boundary, 0);
        while (start >= 0) {
            int headers = start + boundary.length + 2;
            int end = indexOf(r.bytes, boundary, headers);
            if (end < 0) break;
            int body = indexOf(r.bytes, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headers);
            String head = new String(r.bytes, headers, body - headers, StandardCharsets.UTF_8);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (name.find()) parts.put(name.group(1), java.util.Arrays.copyOfRange(r.bytes, body + 4, end - 2));
            start = end;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return i;
        }
        return -1;
    }
}
