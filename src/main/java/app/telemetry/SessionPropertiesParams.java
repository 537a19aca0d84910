/*
 * Carries one session property as a key and value pair and writes both, under fixed name and value
 * keys, into the JSON that the Payload base class builds.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionPropertiesParams extends Payload {
    public final String key;
    public final String value;

    public SessionPropertiesParams(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.session.property.param.name", key);
        json.put("fl.session.property.param.value", value);
        return json;
    }
}
