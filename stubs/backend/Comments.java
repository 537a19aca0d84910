package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on posts and replies to comments, kept in {@link Backend#comments}. One path serves both:
 * {@code api/v1/comment/{id}/} names a post (its comments) or a comment (its replies). Lists run
 * newest first, by pages. A new comment or reply raises its post's comment_count and is recorded as
 * a notification for the post's owner, or for the author of the comment it answers.
 */
public final class Comments {
    static void register(Backend backend) {
        backend.route("GET", "/api/v1/comment/([^/]+)/", r -> {
            JsonObject viewer = backend.user(r);
            String id = r.path.group(1);
            if (!backend.comments.containsKey(id)) Content.post(backend, id);
            List<JsonObject> results = new ArrayList<>();
            for (JsonObject comment : under(backend, id)) results.add(render(backend, comment, viewer));
            return backend.page(r, results);
        });
        backend.route("POST", "/api/v1/comment/([^/]+)/", r -> {
            JsonObject viewer = backend.user(r);
            JsonObject parent = backend.comments.get(r.path.group(1));
            JsonObject post = Content.post(backend, parent == null ? r.path.group(1) : parent.get("post").getAsString());
            JsonElement text = r.json().get("comment_text");
            if (text == null || text.getAsString().isBlank()) throw new Backend.Status(400, "comment_text is empty");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", "c" + (backend.comments.size() + 1));
            comment.addProperty("post", post.get("id").getAsString());
            comment.addProperty("parent", parent == null ? null : parent.get("id").getAsString());
            comment.addProperty("user", Content.id(viewer));
            comment.addProperty("text", text.getAsString());
            comment.addProperty("timestamp", java.time.Instant.now().toString());
            backend.comments.put(comment.get("id").getAsString(), comment);
            post.addProperty("comment_count", post.get("comment_count").getAsInt() + 1);
            String to = (parent == null ? post.get("owner") : parent.get("user")).getAsString();
            Content.notify(backend, to, Content.id(viewer), parent == null ? "comment" : "reply",
                post.get("id").getAsString(), comment.get("id").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("comment", render(backend, comment, viewer));
            return answer;
        });
    }

    /** The comments of a post (by post id) or the replies to a comment (by comment id), newest first. */
    static List<JsonObject> under(Backend backend, String id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : backend.comments.values()) {
            JsonElement parent = comment.get("parent");
            boolean topLevel = parent.isJsonNull() && comment.get("post").getAsString().equals(id);
            if (topLevel || !parent.isJsonNull() && parent.getAsString().equals(id)) found.add(0, comment);
        }
        return found;
    }

    /** A comment as the app's CommentResult reads it, with its latest reply as the preview. */
    static JsonObject render(Backend backend, JsonObject comment, JsonObject viewer) {
        String id = comment.get("id").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("comment_text", comment.get("text").getAsString());
        result.addProperty("timestamp", comment.get("timestamp").getAsString());
        JsonObject user = Content.user(backend, backend.user(comment.get("user").getAsString()), viewer);
        user.addProperty("isFollowed", user.get("is_followed").getAsBoolean());
        result.add("user", user);
        result.addProperty("comment_type", comment.get("parent").isJsonNull() ? 0 : 1);
        List<JsonObject> replies = under(backend, id);
        if (!replies.isEmpty()) {
            JsonObject sub = new JsonObject();
            sub.addProperty("is_sub_comment", true);
            sub.add("preview", render(backend, replies.get(0), viewer));
            sub.addProperty("sub_comment_count", replies.size());
            result.add("sub_comment", sub);
        }
        return result;
    }
}
