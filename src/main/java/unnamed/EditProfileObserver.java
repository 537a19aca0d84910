/*
 * Reacts to two Boolean LiveData streams of the profile edit screen. Mode 0 shows or hides the
 * progress bar as loading starts and ends. Mode 1 handles the save result. On success it shows a
 * toast and closes the screen. On failure it shows a network error and makes the save button
 * usable again.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.daltedor.videos.R;
import com.daltedor.videos.profile.EditProfileActivity;

import app.di.ResourceIds;
import app.util.ViewUtils;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class EditProfileObserver<T> implements Observer {
    public final int mode;
    public final Object activity;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object it) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                Boolean t = (Boolean) it;
                // A null emission fails this check before any view is touched.
                Intrinsics.checkNotNullExpressionValue(t, "it");
                if (t.booleanValue()) {
                    // On success a fixed toast is shown, then finish() closes the editor.
                    ViewUtils.showToast((EditProfileActivity) this.activity, "आपकी प्रोफाइल सफलतापूर्वक अपडेट हो गयी है।");
                    ((EditProfileActivity) this.activity).finish();
                    return;
                }
                // On failure the network_error string resource is shown as a toast.
                EditProfileActivity editProfileActivity = (EditProfileActivity) this.activity;
                String string = editProfileActivity.getResources().getString(R.string.network_error);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.network_error)");
                ViewUtils.showToast(editProfileActivity, string);
                TextView textView = (TextView) ((EditProfileActivity) this.activity).findCachedView(ResourceIds.saveButton);
                Intrinsics.checkNotNullExpressionValue(textView, "saveButton");
                // The save button is made clickable and focusable again, so a new save can be
                // started from it.
                textView.setClickable(true);
                TextView textView2 = (TextView) ((EditProfileActivity) this.activity).findCachedView(ResourceIds.saveButton);
                Intrinsics.checkNotNullExpressionValue(textView2, "saveButton");
                textView2.setFocusable(true);
            } else {
                // Any other mode throws NullPointerException on the first emission.
                throw null;
            }
        } else {
            Boolean t = (Boolean) it;
            Intrinsics.checkNotNullExpressionValue(t, "it");
            if (t.booleanValue()) {
                // true sets VISIBLE (0) and false, in the else branch, sets GONE (8).
                ProgressBar progressBar = ((EditProfileActivity) this.activity).progressBar;
                if (progressBar != null) {
                    progressBar.setVisibility(0);
                } else {
                    // If progressBar was never set, this throws an
                    // UninitializedPropertyAccessException naming "progress".
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
            } else {
                ProgressBar progressBar2 = ((EditProfileActivity) this.activity).progressBar;
                if (progressBar2 != null) {
                    progressBar2.setVisibility(8);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
            }
        }
    }

    public EditProfileObserver(int i, Object obj) {
        this.mode = i;
        this.activity = obj;
    }
}
