// Stand-in for OneSignal 3.x's NotificationExtenderService (not served): a service that holds the
// received push (title, body) and, through g, posts it as a notification shaped by the override
// settings' extender.
package p.o;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public class e0 extends Service {
    /** OverrideSettings: the extender applied to the notification and its Android id. */
    public static class a {
        public NotificationCompat.Extender a;
        public Integer b;
    }

    private static final String CHANNEL = "fcm_fallback_notification_channel";
    public String title;
    public String body;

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
        int id = settings != null && settings.b != null ? settings.b : (int) System.currentTimeMillis();
        NotificationManagerCompat.from(this).notify(id, builder.build());
        return new h1_2(id);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
