package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Posts and what people do with them: the popular feed, one post, seen marks, reactions, follows
 * and deletion. Posts enter through {@link #addPost}, which the upload endpoints and tests call.
 */
public final class Content {
    private static final Pattern HASHTAG = Pattern.compile("#(\\w+)");

    static void register(Backend backend) {
        backend.route("GET", "/api/v1/feed/popular/", r -> {
            JsonObject viewer = backend.user(r);
            return backend.page(r, render(backend, r, Discover.newest(backend), viewer));
        });
        backend.route("GET", "/api/v1/content/([^/]+)/", r -> {
            JsonObject answer = new JsonObject();
            JsonArray result = new JsonArray();
            result.add(render(backend, r, post(backend, r.path.group(1)), backend.user(r)));
            answer.add("result", result);
            return answer;
        });
        backend.route("DELETE", "/api/v1/content/([^/]+)/", r -> {
            JsonObject post = post(backend, r.path.group(1));
            if (!post.get("owner").getAsString().equals(backend.user(r).get("id").getAsString())) {
                throw new Backend.Status(403, "not your post");
            }
            backend.posts.remove(r.path.group(1));
            return null;
        });
        backend.route("POST", "/api/v1/content/([^/]+)/seen/", r -> {
            post(backend, r.path.group(1));
            backend.seen.computeIfAbsent(r.path.group(1), k -> new LinkedHashSet<>()).add(id(backend.user(r)));
            return null;
        });
        // Type 0 likes a post or takes the like back; the other types are counted as shares.
        backend.route("POST", "/api/v1/content/([^/]+)/react/", r -> {
            JsonObject post = post(backend, r.path.group(1));
            String viewer = id(backend.user(r));
            int type = Integer.parseInt(r.query("type"));
            Map<String, Integer> reactions = backend.reactions.computeIfAbsent(r.path.group(1), k -> new java.util.LinkedHashMap<>());
            if (type != 0) {
                post.addProperty("share_count", post.get("share_count").getAsInt() + 1);
            } else if (reactions.remove(viewer) == null) {
                reactions.put(viewer, type);
                notify(backend, post.get("owner").getAsString(), viewer, "reaction", post.get("id").getAsString(), null);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("result", "success");
            answer.addProperty("like_count", likes(backend, post));
            return answer;
        });
        // Following a user who is followed already takes the follow back.
        backend.route("POST", "/api/v1/follow/([^/]+)/", r -> {
            JsonObject user = backend.user(r.path.group(1));
            String viewer = id(backend.user(r));
            Set<String> follows = backend.following.computeIfAbsent(viewer, k -> new LinkedHashSet<>());
            boolean followed = follows.add(id(user));
            if (followed) notify(backend, id(user), viewer, "follow", null, null);
            else follows.remove(id(user));
            JsonObject result = new JsonObject();
            result.addProperty("follow_type", 1);
            result.addProperty("follower_count", followers(backend, id(user)).size());
            result.addProperty("following_hashtag_count", 0);
            result.addProperty("following_user_count", backend.following.getOrDefault(id(user), Set.of()).size());
            result.addProperty("id", id(user));
            result.addProperty("isFollowed", followed);
            result.addProperty("no_of_following", backend.following.getOrDefault(id(user), Set.of()).size());
            result.addProperty("verified", user.has("verified") && user.get("verified").getAsBoolean());
            JsonObject answer = new JsonObject();
            answer.add("result", result);
            answer.addProperty("category", false);
            answer.addProperty("message", followed ? "followed" : "unfollowed");
            return answer;
        });
    }

    /** Catalog lists that several screens read: banners (by location) and categories. */
    static void registerCatalog(Backend backend) {
        backend.route("GET", "/api/v1/banners/", r -> {
            JsonArray results = new JsonArray();
            String location = r.query("location");
            for (JsonElement item : backend.data.getAsJsonArray("banners")) {
                JsonObject banner = item.getAsJsonObject().deepCopy();
                String at = banner.remove("location").getAsString();
                if (location != null && !location.equals(at)) continue;
                String file = "banner-" + banner.get("position").getAsString() + ".png";
                backend.files.computeIfAbsent(file, k -> Backend.ffmpeg(".png", "-f", "lavfi", "-i",
                    "color=c=0x" + banner.remove("color").getAsString() + ":size=320x120", "-frames:v", "1"));
                banner.addProperty("media", r.base() + "media/" + file);
                results.add(banner);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "success");
            answer.add("result", results);
            return answer;
        });
        backend.route("GET", "/api/v1/category/", r -> {
            JsonObject answer = new JsonObject();
            answer.add("result", backend.data.get("categories"));
            return answer;
        });
    }

    /** A new post by its owner; the caption's hashtags index it. */
    public static JsonObject addPost(Backend backend, String owner, String caption, String category, String song,
                              byte[] video, byte[] thumbnail) {
        JsonObject post = new JsonObject();
        String id = String.valueOf(backend.posts.size() + 1);
        while (backend.posts.containsKey(id)) id = id + "0";
        post.addProperty("id", id);
        post.addProperty("owner", owner);
        post.addProperty("caption", caption);
        JsonArray hashtags = new JsonArray();
        Matcher matcher = HASHTAG.matcher(caption);
        while (matcher.find()) hashtags.add(matcher.group(1).toLowerCase());
        post.add("hashtags", hashtags);
        post.addProperty("category", category);
        post.addProperty("song", song);
        String media = "post-" + id + "-" + System.nanoTime();
        backend.files.put(media + ".mp4", video);
        backend.files.put(media + ".png", thumbnail);
        post.addProperty("media", backend.base + "media/" + media + ".mp4");
        post.addProperty("thumbnail", backend.base + "media/" + media + ".png");
        post.addProperty("comment_count", 0);
        post.addProperty("share_count", 0);
        post.addProperty("timestamp", java.time.Instant.now().toString());
        backend.posts.put(id, post);
        return post;
    }

    /** A short real video and its first frame, made by Debian's ffmpeg. */
    public static byte[][] sampleVideo() {
        byte[] video = Backend.ffmpeg(".mp4", "-f", "lavfi", "-i", "testsrc=duration=2:size=160x120:rate=10",
            "-f", "lavfi", "-i", "sine=duration=2", "-shortest", "-pix_fmt", "yuv420p");
        byte[] thumbnail = Backend.ffmpeg(".png", "-f", "lavfi", "-i", "testsrc=size=160x120", "-frames:v", "1");
        return new byte[][] {video, thumbnail};
    }

    static JsonObject post(Backend backend, String id) {
        JsonObject post = backend.posts.get(id);
        if (post == null) throw new Backend.Status(404, "no such post");
        return post;
    }

    static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    static int likes(Backend backend, JsonObject post) {
        return backend.reactions.getOrDefault(post.get("id").getAsString(), Map.of()).size();
    }

    static boolean liked(Backend backend, JsonObject post, JsonObject viewer) {
        return backend.reactions.getOrDefault(post.get("id").getAsString(), Map.of()).containsKey(id(viewer));
    }

    /** The ids of the users who follow this one, in the order they followed. */
    static List<String> followers(Backend backend, String userId) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : backend.following.entrySet()) {
            if (entry.getValue().contains(userId)) ids.add(entry.getKey());
        }
        return ids;
    }

    static boolean follows(Backend backend, JsonObject viewer, String userId) {
        return backend.following.getOrDefault(id(viewer), Set.of()).contains(userId);
    }

    /** Records what one user did to another's post or account, for the notifications list. */
    static void notify(Backend backend, String to, String from, String type, String content, String comment) {
        if (to.equals(from)) return;
        JsonObject notification = new JsonObject();
        notification.addProperty("id", String.valueOf(backend.notifications.size() + 1));
        notification.addProperty("to", to);
        notification.addProperty("from", from);
        notification.addProperty("type", type);
        notification.addProperty("content", content);
        notification.addProperty("comment", comment);
        notification.addProperty("timestamp", java.time.Instant.now().toString());
        backend.notifications.add(notification);
    }

    /** A user as the app's user rows and post creators read one, seen by the viewer. */
    static JsonObject user(Backend backend, JsonObject user, JsonObject viewer) {
        JsonObject card = new JsonObject();
        String id = id(user);
        card.addProperty("id", id);
        card.addProperty("name", user.has("name") ? user.get("name").getAsString() : "");
        card.addProperty("username", user.has("username") ? user.get("username").getAsString() : "user" + id);
        card.addProperty("dp", user.has("dp") ? user.get("dp").getAsString() : "");
        card.addProperty("verified", user.has("verified") && user.get("verified").getAsBoolean());
        card.addProperty("follower_count", followers(backend, id).size());
        card.addProperty("following_user_count", backend.following.getOrDefault(id, Set.of()).size());
        card.addProperty("is_followed", viewer != null && follows(backend, viewer, id));
        return card;
    }

    /** The catalog entry (data.json) of that kind with that id, or null. */
    static JsonObject catalog(Backend backend, String kind, String id) {
        if (id == null || !backend.data.has(kind)) return null;
        for (JsonElement item : backend.data.getAsJsonArray(kind)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    /** A post as the app's FeedResult reads it, seen by the viewer. */
    static JsonObject render(Backend backend, Backend.Request request, JsonObject post, JsonObject viewer) {
        JsonObject result = new JsonObject();
        String id = post.get("id").getAsString();
        result.addProperty("id", id);
        result.addProperty("caption", post.get("caption").getAsString());
        JsonElement category = post.get("category");
        JsonObject entry = category.isJsonNull() ? null : catalog(backend, "categories", category.getAsString());
        if (entry != null) {
            JsonObject shown = entry.deepCopy();
            int count = 0;
            for (JsonObject other : backend.posts.values()) if (category.equals(other.get("category"))) count++;
            shown.addProperty("content_count", count);
            result.add("category", shown);
        }
        JsonElement song = post.get("song");
        if (!song.isJsonNull()) result.add("song", song(backend, request, song.getAsString()));
        JsonObject count = new JsonObject();
        count.addProperty("comment_count", post.get("comment_count").getAsInt());
        count.addProperty("like_count", likes(backend, post));
        count.addProperty("share_count", post.get("share_count").getAsInt());
        count.addProperty("view_count", backend.seen.getOrDefault(id, Set.of()).size());
        result.add("count", count);
        result.add("creator", user(backend, backend.user(post.get("owner").getAsString()), viewer));
        result.addProperty("thumbnail", post.get("thumbnail").getAsString());
        result.addProperty("is_liked", viewer != null && liked(backend, post, viewer));
        result.addProperty("media", post.get("media").getAsString());
        result.addProperty("status", 1);
        result.addProperty("timestamp", post.get("timestamp").getAsString());
        return result;
    }

    static List<JsonObject> render(Backend backend, Backend.Request request, List<JsonObject> posts, JsonObject viewer) {
        List<JsonObject> results = new ArrayList<>();
        for (JsonObject post : posts) results.add(render(backend, request, post, viewer));
        return results;
    }

    /**
     * A catalog song as the app's MusicResult reads it; its audio, a short real file that Debian's
     * ffmpeg makes the first time, is served under /media/.
     */
    static JsonObject song(Backend backend, Backend.Request request, String id) {
        JsonObject entry = catalog(backend, "songs", id);
        if (entry == null) return null;
        String file = "song-" + id + ".aac";
        backend.files.computeIfAbsent(file, k -> Backend.ffmpeg(".aac", "-f", "lavfi", "-i",
            "sine=frequency=" + (300 + 40 * Math.floorMod(id.hashCode(), 20)) + ":duration=3", "-c:a", "aac", "-f", "adts"));
        JsonObject song = entry.deepCopy();
        song.addProperty("media", request.base() + "media/" + file);
        return song;
    }
}
