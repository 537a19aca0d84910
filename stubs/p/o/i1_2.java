// Stand-in for OneSignal's OSNotificationOpenResult (not served): result.a.a.f is the opened
// notification's additional data.
package p.o;

import org.json.JSONObject;

public final class i1_2 {
    public final Notification a;

    public i1_2(JSONObject additionalData) {
        a = new Notification(new Payload(additionalData));
    }

    public static final class Notification {
        public final Payload a;

        public Notification(Payload payload) {
            a = payload;
        }
    }

    public static final class Payload {
        public final JSONObject f;

        public Payload(JSONObject additionalData) {
            f = additionalData;
        }
    }
}
