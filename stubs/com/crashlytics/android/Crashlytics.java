// Stand-in for Fabric Crashlytics (not served): a logged exception or message is written to the
// log only.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }

    public static void log(String message) {
        Log.d("Crashlytics", String.valueOf(message));
    }
}
