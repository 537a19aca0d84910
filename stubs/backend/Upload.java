package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploading a post: the address its files go to, the multipart upload that makes the post, and
 * hashtag suggestions with the number of posts under each. An account whose "uploads_refused" is
 * true is refused an upload address, and one whose "files_refused" is true is refused the upload of
 * its files.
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
            Map<String, byte[]> parts = r.parts();
            if (user.has("files_refused") && user.get("files_refused").getAsBoolean()) {
                throw new Backend.Status(503, "files are refused for now");
            }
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
            JsonArray result = new JsonArray();
            for (JsonObject hashtag : Search.hashtags(backend, term)) {
                if (hashtag.get("name").getAsString().startsWith(term)) result.add(hashtag);
            }
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            return answer;
        });
    }

    private static String text(JsonObject fields, String name, String absent) {
        return fields.has(name) && !fields.get(name).isJsonNull() ? fields.get(name).getAsString() : absent;
    }
}
