package app.telemetry;

import android.util.Log;

public final class Logger {
    /** level is an android.util.Log priority, e.g. 5 for WARN. */
    public static void log(int level, String tag, String message) {
        Log.println(level, tag, message);
    }
}
