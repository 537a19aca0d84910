/*
 * Wraps a visibility change so it can run later, such as from a posted Runnable. Action 0 hides
 * the LinearLayout and action 1 shows it. Any other action throws NullPointerException.
 */
package unnamed;

import android.widget.LinearLayout;

import app.util.ViewUtils;

public final class VisibilityRunnable implements Runnable {
    public final int action;
    public final Object layout;

    public VisibilityRunnable(int action, Object layout) {
        this.action = action;
        this.layout = layout;
    }

    @Override
    public final void run() {
        int i = this.action;
        if (i == 0) {
            ViewUtils.hide((LinearLayout) this.layout);
        } else if (i == 1) {
            ViewUtils.show((LinearLayout) this.layout);
        } else {
            throw null;
        }
    }
}
