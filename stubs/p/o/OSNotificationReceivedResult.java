// Stand-in for OneSignal 3.x's OSNotificationReceivedResult (not served): the received push's
// payload, with the fields an extender service reads.
package p.o;

public final class OSNotificationReceivedResult {
    public final Payload payload;

    public OSNotificationReceivedResult(String title, String body, String bigPicture) {
        payload = new Payload(title, body, bigPicture);
    }

    /** OSNotificationPayload: the push's title, body and big picture's url. */
    public static final class Payload {
        public final String title;
        public final String body;
        public final String bigPicture;

        public Payload(String title, String body, String bigPicture) {
            this.title = title;
            this.body = body;
            this.bigPicture = bigPicture;
        }
    }
}
