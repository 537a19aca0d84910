// Stand-in for Amplitude's AmplitudeCallbacks (not served): foreground tracking marks the client.
package p.e.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class b implements Application.ActivityLifecycleCallbacks {
    private final e client;

    public b(e client) {
        this.client = client;
        client.D = true;
    }

    /**
     * All callbacks are empty here, unlike the SDK's, which report foreground changes to the
     * client.
     */
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
