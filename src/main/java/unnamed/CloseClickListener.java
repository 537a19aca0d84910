/*
 * Click handler bound to a CategoryDetailFragment, with kind choosing the action. Kind 0 finishes
 * the hosting activity, kind 1 opens the upload screen through the fragment's static helper, and
 * any other kind throws a NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import app.discover.category.CategoryDetailFragment;

public final class CloseClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;

    public CloseClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            CategoryDetailFragment.openUploadScreen((CategoryDetailFragment) this.activity);
            return;
        }
        // getActivity() returns null once the fragment is detached, so a late click then does
        // nothing.
        Activity hostActivity = ((CategoryDetailFragment) this.activity).getActivity();
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }
}
