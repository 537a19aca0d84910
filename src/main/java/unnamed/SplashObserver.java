/*
 * Observes two Boolean LiveData values for SplashActivity. Action 0 shows the update dialog on
 * true and records "show_re_update_dialog" on false, then continues to handleDynamicLink in both
 * cases. Action 1 handles the dynamic link unless the value is FALSE. Any other action throws
 * NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.daltedor.videos.splash.SplashActivity;

import app.invite2.AppPreferences;

public final class SplashObserver<T> implements androidx.lifecycle.Observer {
    public final int action;
    public final Object activity;

    public SplashObserver(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                // Compared with FALSE through areEqual, so both null and true go on to
                // handleDynamicLink.
                if (!Intrinsics.areEqual((Boolean) obj, Boolean.FALSE)) {
                    ((SplashActivity) this.activity).handleDynamicLink();
                }
            } else {
                throw null;
            }
        } else {
            Boolean bool = (Boolean) obj;
            // A null value throws here, before either branch runs.
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            if (bool.booleanValue()) {
                ((SplashActivity) this.activity).showUpdateDialog();
            } else {
                if (AppPreferences.preferences == null) {
                    throw null;
                }
                // Remember to offer the update again on a later launch
                AppPreferences.preferences.edit().putBoolean("show_re_update_dialog", true).apply();
            }
            ((SplashActivity) this.activity).handleDynamicLink();
        }
    }
}
