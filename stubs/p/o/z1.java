// Stand-in for the OneSignal 3.x push SDK (com.onesignal.OneSignal, which no registry serves),
// under the obfuscated name the app calls. It keeps what the app hands it (init builder, app id,
// handlers, the external user id and queued tasks) and sends nothing: there is no push service here.
// A push given to it as JSON (received, opened, or an in-app click) is handed to the app's extender
// service or handlers.
package p.o;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class z1 {
    /** In-focus display option. */
    public enum s { None, InAppAlert, Notification }

    /** Notification opened handler. */
    public interface p_2 {
        void a(i1_2 result);
    }

    /** In-app message click handler. */
    public interface n {
        void a(q0 action);
    }

    /** Notification received handler. */
    public interface o {
        void a(Object notification);
    }

    /** The init builder. */
    public static final class Builder {
        public Context a;
        public p_2 b;
        public o c;
        public n d;
        public boolean g;
        public boolean i;
        public s j;
    }

    public static Builder G = new Builder();
    public static Context e_3;
    public static String appId;
    public static String externalUserId;
    public static final List<Runnable> pendingTasks = new ArrayList<>();

    /** startInit */
    public static Builder J(Context context) {
        Builder builder = new Builder();
        builder.a = context;
        return builder;
    }

    /** init */
    public static void v(Context context, String googleProjectNumber, String oneSignalAppId, p_2 opened, o received) {
        e_3 = context.getApplicationContext();
        appId = oneSignalAppId;
    }

    /** Whether a method must wait for privacy consent; consent is not required here. */
    public static boolean H(String methodName) {
        return false;
    }

    /** Whether tasks must be queued until init has finished. */
    public static boolean I() {
        return e_3 == null;
    }

    /** Wraps a task for the pending queue. */
    public static Runnable w(Runnable task) {
        return task;
    }

    /**
     * A push the person opened, as the service hands it on: its additional data (the JSON payload's
     * custom fields) goes to the opened handler that the app gave at init.
     */
    public static void opened(org.json.JSONObject additionalData) {
        if (G.b != null) G.b.a(new i1_2(additionalData));
    }

    /**
     * A push received while the app runs, as the SDK's receiver hands it on: its title, body
     * ("alert") and big picture's url ("bicon") go to the extender service that the manifest
     * declares with the action com.onesignal.NotificationExtender.
     */
    public static void received(org.json.JSONObject push) throws ReflectiveOperationException {
        Intent extender = new Intent("com.onesignal.NotificationExtender").setPackage(e_3.getPackageName());
        e0.process(e_3.getPackageManager().resolveService(extender, 0).serviceInfo.name, e_3,
                new OSNotificationReceivedResult(push.optString("title", null), push.optString("alert", null), push.optString("bicon", null)));
    }

    /** An in-app message's button clicked: its click name goes to the click handler given at init. */
    public static void clicked(String clickName) {
        if (G.d != null) G.d.a(new q0(clickName));
    }

    /** Queues a task to run once init has happened. */
    public static void d(Runnable task) {
        pendingTasks.add(task);
    }
}
