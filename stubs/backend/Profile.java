package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Profiles: one user with counts computed from the posts, reactions and follows held, the user's
 * posts and liked posts, follower and following lists, a post's likers, profile edits, the
 * username, cover banners (catalog "profile_banners", images made by ffmpeg) and the uploaded photo
 * and bio audio, stored and served back as files.
 */
final class Profile {
    private static final String[] FIELDS = {"name", "dob", "city", "email", "bio"};

    static void register(Backend backend) {
        backend.route("GET", "/api/v1/user/profile/banner/", r -> {
            backend.user(r);
            List<JsonObject> banners = new ArrayList<>();
            for (JsonElement item : backend.data.getAsJsonArray("profile_banners")) {
                banners.add(banner(backend, r, item.getAsJsonObject()));
            }
            return backend.page(r, banners);
        });
        backend.route("PUT", "/api/v1/user/profile/banner/", r -> {
            JsonObject user = backend.user(r);
            JsonObject entry = Content.catalog(backend, "profile_banners", r.json().get("id").getAsString());
            if (entry == null) throw new Backend.Status(404, "no such banner");
            user.addProperty("profile_banner", banner(backend, r, entry).get("media").getAsString());
            return success();
        });
        backend.route("GET", "/api/v1/user/(\\d+)/", r -> profile(backend, backend.user(r.path.group(1)), backend.user(r)));
        backend.route("POST", "/api/v1/user/(\\d+)/", r -> {
            JsonObject user = own(backend, r);
            JsonObject body = r.json();
            if (body.has("name") && body.get("name").getAsString().trim().isEmpty()) {
                throw new Backend.Status(400, "name is required");
            }
            for (String field : FIELDS) {
                if (body.has(field)) user.addProperty(field, body.get(field).getAsString());
            }
            if (body.has("gender")) user.addProperty("gender", body.get("gender").getAsString());
            JsonObject answer = success();
            answer.add("user", profile(backend, user, user));
            return answer;
        });
        // A name that another account holds is refused; the answer's text says which.
        backend.route("PUT", "/api/v1/user/(\\d+)/username/", r -> {
            JsonObject user = own(backend, r);
            String username = r.json().get("username").getAsString().trim();
            JsonObject answer = new JsonObject();
            for (JsonObject other : backend.users.values()) {
                if (other != user && username.equalsIgnoreCase(Content.user(backend, other, null).get("username").getAsString())) {
                    answer.addProperty("result", "error: username taken");
                    return answer;
                }
            }
            user.addProperty("username", username);
            answer.addProperty("result", "success");
            return answer;
        });
        backend.route("PUT", "/api/v1/user/(\\d+)/dp/", r -> {
            JsonObject user = own(backend, r);
            user.addProperty("dp", backend.store(r, ".jpeg", part(r)));
            return success();
        });
        backend.route("PUT", "/api/v1/user/(\\d+)/bio/", r -> {
            JsonObject user = own(backend, r);
            user.addProperty("bio_audio", backend.store(r, ".aac", part(r)));
            return success();
        });
        backend.route("GET", "/api/v1/user/(\\d+)/content/", r -> {
            JsonObject viewer = backend.user(r);
            String owner = Content.id(backend.user(r.path.group(1)));
            List<JsonObject> posts = Discover.newest(backend);
            posts.removeIf(post -> !post.get("owner").getAsString().equals(owner));
            return backend.page(r, Content.render(backend, r, posts, viewer));
        });
        backend.route("GET", "/api/v1/user/(\\d+)/reactions/", r -> {
            JsonObject viewer = backend.user(r);
            JsonObject user = backend.user(r.path.group(1));
            List<JsonObject> results = new ArrayList<>();
            for (JsonObject post : liked(backend, user)) {
                JsonObject result = new JsonObject();
                result.add("content", Content.render(backend, r, post, viewer));
                result.addProperty("timestamp", post.get("timestamp").getAsString());
                results.add(result);
            }
            return backend.page(r, results);
        });
        backend.route("GET", "/api/v1/user/(\\d+)/follower/", r -> {
            JsonObject viewer = backend.user(r);
            return backend.page(r, rows(backend, Content.followers(backend, Content.id(backend.user(r.path.group(1)))), viewer));
        });
        backend.route("GET", "/api/v1/user/(\\d+)/following/", r -> {
            JsonObject viewer = backend.user(r);
            String id = Content.id(backend.user(r.path.group(1)));
            return backend.page(r, rows(backend, new ArrayList<>(backend.following.getOrDefault(id, Set.of())), viewer));
        });
        backend.route("GET", "/api/v1/content/([^/]+)/reactions/", r -> {
            JsonObject viewer = backend.user(r);
            Content.post(backend, r.path.group(1));
            List<JsonObject> results = new ArrayList<>();
            for (String id : backend.reactions.getOrDefault(r.path.group(1), Map.of()).keySet()) {
                JsonObject result = new JsonObject();
                result.addProperty("reactionID", r.path.group(1) + "-" + id);
                result.add("user", card(backend, backend.user(id), viewer));
                results.add(result);
            }
            return backend.page(r, results);
        });
    }

    /** The account the path names, when it is the session's own; another's is refused. */
    private static JsonObject own(Backend backend, Backend.Request r) {
        JsonObject user = backend.user(r);
        if (!Content.id(user).equals(r.path.group(1))) throw new Backend.Status(403, "not this user");
        return user;
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        return answer;
    }

    /** The posts the user likes, newest first. */
    private static List<JsonObject> liked(Backend backend, JsonObject user) {
        List<JsonObject> posts = Discover.newest(backend);
        posts.removeIf(post -> !Content.liked(backend, post, user));
        return posts;
    }

    /** A user as the user rows and likers read one: the card with bio and counts. */
    private static JsonObject card(Backend backend, JsonObject user, JsonObject viewer) {
        JsonObject card = Content.user(backend, user, viewer);
        String id = Content.id(user);
        int uploads = 0, received = 0;
        for (JsonObject post : backend.posts.values()) {
            if (post.get("owner").getAsString().equals(id)) {
                uploads++;
                received += Content.likes(backend, post);
            }
        }
        card.addProperty("bio", user.has("bio") ? user.get("bio").getAsString() : "");
        card.addProperty("no_of_following", card.get("following_user_count").getAsInt());
        card.addProperty("no_of_uploads", uploads);
        card.addProperty("content_count", uploads);
        card.addProperty("received_likes", received);
        card.addProperty("no_of_likes", liked(backend, user).size());
        return card;
    }

    private static List<JsonObject> rows(Backend backend, List<String> ids, JsonObject viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids) {
            JsonObject row = new JsonObject();
            row.add("payload", card(backend, backend.user(id), viewer));
            row.addProperty("follow_type", 1);
            rows.add(row);
        }
        return rows;
    }

    /** The whole profile as ProfileResponse reads it; phone and birth date only for its owner. */
    static JsonObject profile(Backend backend, JsonObject user, JsonObject viewer) {
        JsonObject profile = card(backend, user, viewer);
        boolean own = Content.id(user).equals(Content.id(viewer));
        for (String field : new String[] {"city", "email", "profile_banner"}) {
            if (user.has(field)) profile.add(field, user.get(field));
        }
        if (own) {
            if (user.has("dob")) profile.add("dob", user.get("dob"));
            profile.add("phone_number", user.get("phone_number"));
        }
        if (user.has("gender")) {
            String code = user.get("gender").getAsString();
            JsonObject gender = new JsonObject();
            gender.addProperty("code", code);
            gender.addProperty("name", code.equals("F") ? "female" : code.equals("M") ? "male" : code);
            profile.add("gender", gender);
        }
        profile.addProperty("is_authenticated", own);
        return profile;
    }

    /** A catalog cover as the banner list reads it: id and the served image, made once by ffmpeg. */
    private static JsonObject banner(Backend backend, Backend.Request r, JsonObject entry) {
        String file = "profile-banner-" + entry.get("id").getAsString() + ".png";
        backend.files.computeIfAbsent(file, k -> Backend.ffmpeg(".png", "-f", "lavfi", "-i",
            "color=c=0x" + entry.get("color").getAsString() + ":size=360x160", "-frames:v", "1"));
        JsonObject banner = new JsonObject();
        banner.addProperty("id", entry.get("id").getAsInt());
        banner.addProperty("media", r.base() + "media/" + file);
        return banner;
    }

    /** The bytes of the first file part of a multipart request. */
    static byte[] part(Backend.Request r) {
        java.util.Iterator<byte[]> parts = r.parts().values().iterator();
        if (!parts.hasNext()) throw new Backend.Status(400, "no file part");
        return parts.next();
    }
}
