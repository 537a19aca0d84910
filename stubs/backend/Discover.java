package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Discover: the hashtag explore feed (a row per hashtag with its newest posts and the sound most of
 * them use, the catalog categories beside it), and the post grids of one category, hashtag or song.
 * Every list comes from the posts in the backend's state, newest first, a page at a time.
 */
public final class Discover {
    /** Posts a row of the explore feed previews. */
    static final int PREVIEW = 6;

    static void register(Backend backend) {
        backend.route("GET", "/api/v1/hashtag/explore/", r -> {
            JsonObject viewer = backend.user(r);
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> tag : hashtags(backend).entrySet()) {
                List<JsonObject> posts = tag.getValue();
                JsonObject row = new JsonObject();
                row.addProperty("name", tag.getKey());
                row.addProperty("content_count_str", String.valueOf(posts.size()));
                JsonArray preview = new JsonArray();
                for (JsonObject post : Content.render(backend, r, posts.subList(0, Math.min(PREVIEW, posts.size())), viewer)) {
                    preview.add(post);
                }
                row.add("preview", preview);
                Map<String, Integer> songs = new HashMap<>();
                for (JsonObject post : posts) {
                    if (!post.get("song").isJsonNull()) songs.merge(post.get("song").getAsString(), 1, Integer::sum);
                }
                songs.entrySet().stream().max(Map.Entry.comparingByValue())
                    .ifPresent(song -> row.add("song", Content.song(backend, r, song.getKey())));
                rows.add(row);
            }
            JsonObject answer = backend.page(r, rows);
            answer.add("categories", backend.data.get("categories"));
            return answer;
        });
        // A category by its id (or, as the explore rows pass it, its name).
        backend.route("GET", "/api/v1/category/([^/]+)/content/", r -> {
            String asked = r.path.group(1);
            JsonObject category = null;
            for (JsonElement item : backend.data.getAsJsonArray("categories")) {
                JsonObject entry = item.getAsJsonObject();
                if (entry.get("id").getAsString().equals(asked) || entry.get("name").getAsString().equalsIgnoreCase(asked)) {
                    category = entry;
                }
            }
            if (category == null) throw new Backend.Status(404, "no such category");
            String id = category.get("id").getAsString();
            return grid(backend, r, post -> !post.get("category").isJsonNull() && post.get("category").getAsString().equals(id));
        });
        backend.route("GET", "/api/v1/hashtag/([^/]+)/content/", r -> {
            String tag = r.path.group(1).replaceFirst("^#", "").toLowerCase();
            return grid(backend, r, post -> post.getAsJsonArray("hashtags").contains(new com.google.gson.JsonPrimitive(tag)));
        });
        backend.route("GET", "/api/v1/song/([^/]+)/content/", r -> {
            String song = r.path.group(1);
            if (Content.catalog(backend, "songs", song) == null) throw new Backend.Status(404, "no such song");
            return grid(backend, r, post -> !post.get("song").isJsonNull() && post.get("song").getAsString().equals(song));
        });
    }

    /** The posts that pass the test, newest first, one page of them as FeedResults. */
    static JsonObject grid(Backend backend, Backend.Request request, Predicate<JsonObject> test) {
        JsonObject viewer = backend.user(request);
        List<JsonObject> posts = newest(backend);
        posts.removeIf(test.negate());
        return backend.page(request, Content.render(backend, request, posts, viewer));
    }

    /** Every post, newest first. */
    static List<JsonObject> newest(Backend backend) {
        List<JsonObject> posts = new ArrayList<>(backend.posts.values());
        Collections.reverse(posts);
        return posts;
    }

    /** Each hashtag with its posts (newest first), the most used hashtags first, then by name. */
    public static Map<String, List<JsonObject>> hashtags(Backend backend) {
        Map<String, List<JsonObject>> tags = new HashMap<>();
        for (JsonObject post : newest(backend)) {
            for (JsonElement tag : post.getAsJsonArray("hashtags")) {
                List<JsonObject> posts = tags.computeIfAbsent(tag.getAsString(), k -> new ArrayList<>());
                if (!posts.contains(post)) posts.add(post);
            }
        }
        List<Map.Entry<String, List<JsonObject>>> entries = new ArrayList<>(tags.entrySet());
        entries.sort(Comparator.<Map.Entry<String, List<JsonObject>>>comparingInt(e -> -e.getValue().size())
            .thenComparing(Map.Entry::getKey));
        Map<String, List<JsonObject>> ranked = new LinkedHashMap<>();
        for (Map.Entry<String, List<JsonObject>> entry : entries) ranked.put(entry.getKey(), entry.getValue());
        return ranked;
    }
}
