/*
 * Wraps an activity to give its window's decor view as a ViewGroup, where the zoom overlays are
 * added and removed.
 */
package app.view.zoom;

import android.app.Activity;
import android.view.ViewGroup;

public class ActivityWindowProvider {
    public Activity activity;
    
    public ActivityWindowProvider(Activity activity) {
        this.activity = activity;
    }
    
    public ViewGroup getDecorView2() {
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}
