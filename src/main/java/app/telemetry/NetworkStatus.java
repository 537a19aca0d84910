package app.telemetry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether the device has a network; context must be set before the first check. */
public final class NetworkStatus {
    public static Context context;
    /** Whether location may be read while no network is available; created on first use. */
    public static AtomicBoolean locationAllowed;

    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAvailable() {
        return isConnected();
    }
}
