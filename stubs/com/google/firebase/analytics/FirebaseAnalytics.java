// Stand-in for Firebase Analytics (not served): keeps the current screen; nothing is sent.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public String currentScreen;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreen = screenName;
    }
}
