// Stand-in for OneSignal 3.x's NotificationExtenderService (not served): a service that holds the
// received push (title, body), hands it to the app's onNotificationProcessing and, through g, posts
// it as a notification shaped by the override settings' extender, under the push's Android id.
package p.o;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public abstract class e0 extends Service {
    /** OverrideSettings: the extender applied to the notification and its Android id. */
    public static class a {
        public NotificationCompat.Extender a;
        public Integer b;
    }

    private static final String CHANNEL = "fcm_fallback_notification_channel";
    private static int lastAndroidId;
    public String title;
    public String body;
    /** The received push's Android id: a second post of the same push replaces its notification. */
    private final int androidNotificationId = ++lastAndroidId;

    /** The app's handling of a received push; true when it showed the push itself. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult notification);

    /** Starts the declared extender service for a received push, as the SDK does, and hands the push to it. */
    static void process(String serviceClass, Context context, OSNotificationReceivedResult notification)
            throws ReflectiveOperationException {
        e0 service = (e0) context.getClassLoader().loadClass(serviceClass).getDeclaredConstructor().newInstance();
        service.attachBaseContext(context);
        service.title = notification.payload.title;
        service.body = notification.payload.body;
        service.onCreate();
        service.onNotificationProcessing(notification);
        service.onDestroy();
    }

    /** displayNotification */
    protected h1_2 g(a settings) {
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body);
        if (settings != null && settings.a != null) builder.extend(settings.a);
        int id = settings != null && settings.b != null ? settings.b : androidNotificationId;
        NotificationManagerCompat.from(this).notify(id, builder.build());
        return new h1_2(id);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
