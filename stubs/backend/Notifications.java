package backend;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * The session user's notifications, newest first by pages, as the app's NotificationResponse reads
 * them: made from what other users did, recorded in {@link Backend#notifications} by the follow,
 * reaction and comment endpoints. Row types as the app draws them: 1 a follow (redirect_id the
 * follower), 0 a like (redirect_id the post), 2 a comment (redirect_id the post), 3 a reply (comment
 * the answered comment).
 */
public final class Notifications {
    static void register(Backend backend) {
        backend.route("GET", "/api/v1/notifications/", r -> {
            JsonObject viewer = backend.user(r);
            List<JsonObject> rows = new ArrayList<>();
            for (int i = backend.notifications.size() - 1; i >= 0; i--) {
                JsonObject notification = backend.notifications.get(i);
                if (!notification.get("to").getAsString().equals(Content.id(viewer))) continue;
                JsonObject row = render(backend, notification, viewer);
                if (row != null) rows.add(row);
            }
            return backend.page(r, rows);
        });
    }

    /** One row, or null when its sender, post or comment is gone. */
    static JsonObject render(Backend backend, JsonObject notification, JsonObject viewer) {
        JsonObject from = backend.users.get(notification.get("from").getAsString());
        String type = notification.get("type").getAsString();
        JsonObject post = notification.get("content").isJsonNull() ? null
            : backend.posts.get(notification.get("content").getAsString());
        JsonObject comment = notification.get("comment").isJsonNull() ? null
            : backend.comments.get(notification.get("comment").getAsString());
        if (from == null || !type.equals("follow") && post == null || type.matches("comment|reply") && comment == null) {
            return null;
        }
        JsonObject card = Content.user(backend, from, viewer);
        JsonObject sender = new JsonObject();
        for (String field : new String[] {"dp", "id", "name", "username"}) sender.add(field, card.get(field));
        JsonObject row = new JsonObject();
        row.addProperty("id", notification.get("id").getAsString());
        row.add("sender", sender);
        row.addProperty("icon", card.get("dp").getAsString());
        row.addProperty("is_followed", card.get("is_followed").getAsBoolean());
        row.addProperty("read", false);
        row.addProperty("timestamp", notification.get("timestamp").getAsString());
        row.addProperty("timestamp_str", ago(notification.get("timestamp").getAsString()));
        if (post != null) row.addProperty("preview", post.get("thumbnail").getAsString());
        switch (type) {
            case "follow":
                row.addProperty("notification_type", 1);
                row.addProperty("redirect_id", Content.id(from));
                row.addProperty("message", "ने आपको फॉलो किया");
                break;
            case "reaction":
                row.addProperty("notification_type", 0);
                row.addProperty("redirect_id", post.get("id").getAsString());
                row.addProperty("message", "ने आपकी वीडियो लाइक की");
                break;
            case "comment":
                row.addProperty("notification_type", 2);
                row.addProperty("redirect_id", post.get("id").getAsString());
                row.addProperty("message", "ने आपकी वीडियो पर कमेंट किया: " + comment.get("text").getAsString());
                break;
            default:
                JsonObject answered = backend.comments.get(comment.get("parent").getAsString());
                row.addProperty("notification_type", 3);
                row.addProperty("redirect_id", post.get("id").getAsString());
                row.add("comment", Comments.render(backend, answered, viewer));
                row.addProperty("message", "ने आपके कमेंट का जवाब दिया: " + comment.get("text").getAsString());
        }
        return row;
    }

    /** How long ago, as the rows show it. */
    static String ago(String timestamp) {
        long minutes = Duration.between(Instant.parse(timestamp), Instant.now()).toMinutes();
        if (minutes < 1) return "अभी";
        if (minutes < 60) return minutes + " मिनट पहले";
        if (minutes < 24 * 60) return minutes / 60 + " घंटे पहले";
        return minutes / (24 * 60) + " दिन पहले";
    }
}
