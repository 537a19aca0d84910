package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Search over the backend's state: users by name or username, hashtags by name, posts by caption;
 * the top results of all three at once; and the users suggested to the viewer (those the viewer
 * does not follow yet, the most followed first).
 */
public final class Search {
    /** Items of each kind the top results hold. */
    static final int TOP = 6;

    static void register(Backend backend) {
        // type 0 hashtags, 1 users, 2 posts; each result wraps its item in "payload".
        backend.route("GET", "/api/v1/search/", r -> {
            JsonObject viewer = backend.user(r);
            String q = r.query("q") == null ? "" : r.query("q");
            String type = r.query("type") == null ? "" : r.query("type");
            List<JsonObject> results = new ArrayList<>();
            switch (type) {
                case "0":
                    for (JsonObject tag : hashtags(backend, q)) results.add(wrap(tag, 0));
                    break;
                case "1":
                    for (JsonObject user : users(backend, q, viewer)) results.add(wrap(user, 1));
                    break;
                case "2":
                    for (JsonObject post : posts(backend, r, q, viewer)) results.add(wrap(post, 2));
                    break;
                default:
                    throw new Backend.Status(400, "no such search type");
            }
            return backend.page(r, results);
        });
        backend.route("GET", "/api/v1/search/top/", r -> {
            JsonObject viewer = backend.user(r);
            String q = r.query("q") == null ? "" : r.query("q");
            JsonObject answer = new JsonObject();
            answer.add("users", first(users(backend, q, viewer)));
            answer.add("contents", first(posts(backend, r, q, viewer)));
            answer.add("hashtags", first(hashtags(backend, q)));
            return answer;
        });
        // Read both as FollowersResponse (payload, follow_type) and as SearchResponse (payload, object_type).
        backend.route("GET", "/api/v1/user/discover/", r -> {
            JsonObject viewer = backend.user(r);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject user : users(backend, "", viewer)) {
                String id = user.get("id").getAsString();
                if (!id.equals(Content.id(viewer)) && !Content.follows(backend, viewer, id)) users.add(user);
            }
            users.sort((a, b) -> b.get("follower_count").getAsInt() - a.get("follower_count").getAsInt());
            List<JsonObject> results = new ArrayList<>();
            for (JsonObject user : users) results.add(wrap(user, 1));
            return backend.page(r, results);
        });
    }

    static boolean matches(String text, String q) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT));
    }

    /** Users whose name or username holds the query, as user cards with their upload counts. */
    static List<JsonObject> users(Backend backend, String q, JsonObject viewer) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : backend.users.values()) {
            JsonObject card = Content.user(backend, user, viewer);
            if (!matches(card.get("name").getAsString(), q) && !matches(card.get("username").getAsString(), q)) continue;
            int uploads = 0;
            for (JsonObject post : backend.posts.values()) if (post.get("owner").getAsString().equals(Content.id(user))) uploads++;
            card.addProperty("no_of_uploads", uploads);
            card.addProperty("content_count", uploads);
            found.add(card);
        }
        return found;
    }

    /** Hashtags whose name holds the query (a leading # left out), the most used first. */
    static List<JsonObject> hashtags(Backend backend, String q) {
        String name = q.replaceFirst("^#", "");
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> tag : Discover.hashtags(backend).entrySet()) {
            if (!matches(tag.getKey(), name)) continue;
            JsonObject info = new JsonObject();
            info.addProperty("name", tag.getKey());
            info.addProperty("content_count_str", String.valueOf(tag.getValue().size()));
            found.add(info);
        }
        return found;
    }

    /** Posts whose caption holds the query, newest first, as FeedResults. */
    static List<JsonObject> posts(Backend backend, Backend.Request request, String q, JsonObject viewer) {
        List<JsonObject> posts = Discover.newest(backend);
        posts.removeIf(post -> !matches(post.get("caption").getAsString(), q));
        return Content.render(backend, request, posts, viewer);
    }

    static JsonObject wrap(JsonObject item, int type) {
        JsonObject result = new JsonObject();
        result.add("payload", item);
        result.addProperty("object_type", type);
        result.addProperty("follow_type", 1);
        return result;
    }

    static JsonArray first(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items.subList(0, Math.min(TOP, items.size()))) array.add(item);
        return array;
    }
}
