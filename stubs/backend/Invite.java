package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Invites: the phone numbers of the people already on the app (the invite screen leaves them out
 * of the contacts it offers), and the user's own contacts as the app uploads them.
 */
final class Invite {
    static void register(Backend backend) {
        backend.route("GET", "/api/v1/user/contacts/", r -> {
            JsonObject user = backend.user(r);
            JsonArray results = new JsonArray();
            for (JsonObject other : backend.users.values()) {
                if (other != user && other.has("phone_number")) results.add(other.get("phone_number"));
            }
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            return answer;
        });
        backend.route("POST", "/api/v1/user/contacts/", r -> {
            backend.user(r).add("contacts", r.json().getAsJsonArray("contacts"));
            return null;
        });
    }
}
