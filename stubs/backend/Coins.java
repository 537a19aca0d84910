package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Coins: each user's wallet (the starting balance from data.json "coin", lowered by redeem
 * requests, which are kept on the user), the coin tasks of a type with their completion worked
 * out from what the user has done, and the coin rules.
 */
final class Coins {
    static void register(Backend backend) {
        backend.route("GET", "/api/v1/user/([^/]+)/wallet/", r -> wallet(backend, owner(backend, r)));
        // A redeem asks for an amount in currency to be paid to a phone number; more than the
        // wallet holds is refused, and a granted one takes its coins off the balance.
        backend.route("POST", "/api/v1/user/([^/]+)/wallet/", r -> {
            JsonObject user = owner(backend, r);
            JsonObject body = r.json();
            String phone = body.get("phone_number").getAsString();
            int amount;
            try {
                amount = Integer.parseInt(body.get("requested_value").getAsString().trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            int rate = backend.data.getAsJsonObject("coin").get("coins_per_unit").getAsInt();
            String currency = backend.data.getAsJsonObject("coin").get("currency").getAsString();
            JsonObject answer = new JsonObject();
            if (amount <= 0 || amount * rate > coins(backend, user)) {
                answer.addProperty("result", "failure");
                answer.addProperty("message", "Your wallet holds only <b>" + currency + coins(backend, user) / rate + "</b>.");
                return answer;
            }
            user.addProperty("coins", coins(backend, user) - amount * rate);
            JsonObject redeem = new JsonObject();
            redeem.addProperty("phone_number", phone);
            redeem.addProperty("value", amount);
            if (!user.has("redeems")) user.add("redeems", new JsonArray());
            user.getAsJsonArray("redeems").add(redeem);
            answer.addProperty("result", "success");
            answer.addProperty("message", "<b>" + currency + amount + "</b> will be sent to " + phone + ".");
            return answer;
        });
        backend.route("GET", "/api/v1/coin/tasks/", r -> {
            JsonObject user = backend.user(r);
            List<JsonObject> tasks = new ArrayList<>();
            for (JsonElement item : backend.data.getAsJsonArray("coin_tasks")) {
                JsonObject task = item.getAsJsonObject();
                if (!task.get("type").getAsString().equals(r.query("type"))) continue;
                JsonObject shown = new JsonObject();
                shown.add("description", task.get("description"));
                shown.add("value", task.get("value"));
                shown.addProperty("is_completed", done(backend, user, task.has("done_when") ? task.get("done_when").getAsString() : ""));
                tasks.add(shown);
            }
            return backend.page(r, tasks);
        });
        backend.route("GET", "/api/v1/coin/rules/", r -> {
            StringBuilder rules = new StringBuilder();
            int n = 0;
            for (JsonElement rule : backend.data.getAsJsonArray("coin_rules")) {
                rules.append(n == 0 ? "" : "<br>").append(++n).append(". ").append(rule.getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("result", rules.toString());
            return answer;
        });
    }

    /** The user the path names, who must be the session's own. */
    private static JsonObject owner(Backend backend, Backend.Request r) {
        JsonObject user = backend.user(r);
        if (!user.get("id").getAsString().equals(r.path.group(1))) throw new Backend.Status(403, "not this user's wallet");
        return user;
    }

    private static int coins(Backend backend, JsonObject user) {
        if (!user.has("coins")) user.addProperty("coins", backend.data.getAsJsonObject("coin").get("starting_balance").getAsInt());
        return user.get("coins").getAsInt();
    }

    private static JsonObject wallet(Backend backend, JsonObject user) {
        int coins = coins(backend, user);
        int value = coins / backend.data.getAsJsonObject("coin").get("coins_per_unit").getAsInt();
        JsonObject answer = new JsonObject();
        answer.addProperty("coins", String.valueOf(coins));
        answer.addProperty("result", "success");
        answer.addProperty("currency_value_str", backend.data.getAsJsonObject("coin").get("currency").getAsString() + value);
        answer.addProperty("currency_value_int", value);
        return answer;
    }

    /** Whether the user has done what a task asks: posted a video, invited someone who joined, or followed someone. */
    private static boolean done(Backend backend, JsonObject user, String doneWhen) {
        String id = user.get("id").getAsString();
        switch (doneWhen) {
            case "post":
                return backend.posts.values().stream().anyMatch(p -> p.get("owner").getAsString().equals(id));
            case "invite":
                return backend.users.values().stream().anyMatch(u -> u.has("referrer_id") && u.get("referrer_id").getAsString().equals(id));
            case "follow":
                return !backend.following.getOrDefault(id, java.util.Set.of()).isEmpty();
            default:
                return false;
        }
    }
}
