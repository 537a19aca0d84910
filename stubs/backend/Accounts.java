package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/** Phone login with a one-time code, sign-up with name and gender, logout, and languages. */
final class Accounts {
    private static final SecureRandom random = new SecureRandom();

    static void register(Backend backend) {
        // A phone number starts a login: a known account must verify the code sent to it, a new
        // one is created and goes on to name and gender.
        backend.route("POST", "/api/v1/auth/login/", r -> {
            String phone = r.json().get("phone_number").getAsString();
            JsonObject user = byPhone(backend, phone);
            boolean created = user == null;
            if (created) {
                user = new JsonObject();
                String id = String.valueOf(backend.users.size() + 1);
                user.addProperty("id", id);
                user.addProperty("phone_number", phone);
                JsonElement referrer = r.json().get("referrer_id");
                user.addProperty("referrer_id", referrer == null || referrer.isJsonNull() ? "" : referrer.getAsString());
                backend.users.put(id, user);
            }
            user.addProperty("otp", newCode());
            JsonObject answer = new JsonObject();
            answer.addProperty("Access-ID", user.get("id").getAsString());
            answer.addProperty("Auth-Token", "");
            answer.addProperty("result", "success");
            answer.addProperty("verify", user.has("name"));
            answer.addProperty("created", created);
            return answer;
        });
        // The code arrives as a number, so "0427" comes as 427: compared as numbers.
        backend.route("POST", "/api/v1/auth/otp/", r -> {
            JsonObject user = backend.users.get(r.header("Access-ID"));
            JsonElement otp = r.json().get("otp");
            JsonObject answer = new JsonObject();
            if (user != null && user.has("otp") && otp != null && Integer.parseInt(user.get("otp").getAsString()) == otp.getAsInt()) {
                user.remove("otp");
                answer.addProperty("result", "success");
                answer.addProperty("Auth-Token", newToken(user));
            } else {
                answer.addProperty("result", "failure");
            }
            return answer;
        });
        // A resend: the account that the login named gets a new code in place of the pending one.
        backend.route("GET", "/api/v1/auth/otp/", r -> {
            JsonObject user = backend.users.get(r.header("Access-ID"));
            JsonObject answer = new JsonObject();
            boolean pending = user != null && user.has("otp");
            if (pending) user.addProperty("otp", newCode());
            answer.addProperty("result", pending ? "sent" : "none");
            return answer;
        });
        // Sign-up of the account that the login created: name and gender, then a session key.
        backend.route("PUT", "/api/v1/auth/login/", r -> {
            JsonObject user = backend.users.get(r.header("Access-ID"));
            if (user == null || user.has("name")) throw new Backend.Status(403, "no account to sign up");
            JsonObject body = r.json();
            String name = body.get("name").getAsString().trim();
            if (name.isEmpty()) throw new Backend.Status(400, "name is required");
            user.addProperty("name", name);
            user.addProperty("gender", body.get("gender").getAsString());
            user.remove("otp");
            JsonObject answer = new JsonObject();
            answer.addProperty("result", "success");
            answer.addProperty("message", "signed up");
            answer.addProperty("API-KEY", newToken(user));
            answer.addProperty("category", false);
            return answer;
        });
        backend.route("GET", "/api/v1/auth/logout/", r -> {
            backend.user(r).remove("token");
            return null;
        });
        backend.route("GET", "/api/v1/language/", r -> {
            JsonObject answer = new JsonObject();
            answer.add("result", backend.data.get("languages"));
            return answer;
        });
        backend.route("PUT", "/api/v1/user/([^/]+)/language/", r -> {
            JsonObject user = backend.user(r);
            if (!user.get("id").getAsString().equals(r.path.group(1))) throw new Backend.Status(403, "not this user");
            JsonArray languages = r.json().getAsJsonArray("languages");
            user.add("languages", languages);
            return null;
        });
    }

    static JsonObject byPhone(Backend backend, String phone) {
        for (JsonObject user : backend.users.values()) {
            if (user.get("phone_number").getAsString().equals(phone)) return user;
        }
        return null;
    }

    private static String newCode() {
        return String.format("%04d", random.nextInt(10000));
    }

    private static String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        return token;
    }
}
