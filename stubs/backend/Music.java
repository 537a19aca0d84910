package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Songs for the camera's music picker: the explore list with the song categories, search by name
 * and the songs of one category, each paged. Songs come from data.json's "songs" and
 * "song_categories" and are rendered (with their served audio) by {@link Content#song}.
 */
final class Music {
    static void register(Backend backend) {
        backend.route("GET", "/api/v1/song/explore/", r -> {
            JsonObject answer = backend.page(r, songs(backend, r, null, null));
            JsonArray categories = new JsonArray();
            for (JsonElement item : backend.data.getAsJsonArray("song_categories")) {
                JsonObject category = item.getAsJsonObject().deepCopy();
                category.remove("songs");
                categories.add(category);
            }
            answer.add("categories", categories);
            return answer;
        });
        backend.route("GET", "/api/v1/song/search/", r ->
            backend.page(r, songs(backend, r, r.query("q").toLowerCase(Locale.ROOT), null)));
        backend.route("GET", "/api/v1/song-category/([^/]+)/song/", r -> {
            JsonObject category = Content.catalog(backend, "song_categories", r.path.group(1));
            if (category == null) throw new Backend.Status(404, "no such song category");
            Set<String> ids = new HashSet<>();
            for (JsonElement id : category.getAsJsonArray("songs")) ids.add(id.getAsString());
            return backend.page(r, songs(backend, r, null, ids));
        });
    }

    /** The catalog's songs whose name holds the query and whose id the category lists (null: any). */
    private static List<JsonObject> songs(Backend backend, Backend.Request request, String query, Set<String> ids) {
        List<JsonObject> songs = new ArrayList<>();
        for (JsonElement item : backend.data.getAsJsonArray("songs")) {
            JsonObject entry = item.getAsJsonObject();
            String id = entry.get("id").getAsString();
            if (query != null && !entry.get("name").getAsString().toLowerCase(Locale.ROOT).contains(query)) continue;
            if (ids != null && !ids.contains(id)) continue;
            songs.add(Content.song(backend, request, id));
        }
        return songs;
    }
}
