/*
 * Carries one origin string and adds it, under a fixed attribute key, to the JSON that the Payload
 * base class builds.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public final class OriginAttributePayload extends Payload {
    public final String origin;

    public OriginAttributePayload(String origin) {
        this.origin = origin;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.origin.attribute.name", origin);
        return json;
    }
}
