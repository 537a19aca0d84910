/*
 * Reacts to LiveData on the languages screen. Mode 0 appends a loaded list to the adapter and
 * hides the spinner. Mode 1 shows an error. Mode 2 clears the loading state, then either finishes
 * the activity or shows an error.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedor.videos.language.LanguagesActivity;

import java.util.List;

import app.di.ResourceIds;
import app.language.LanguagesAdapter;
import app.util.ViewUtils;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class LanguagesObserver<T> implements Observer<T> {
    public final int mode;
    public final Object owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        int i = this.mode;
        if (i != 0) {
            // Mode 1 shows the error for any non-null value. A null value fails on booleanValue().
            if (i != 1) {
                if (i == 2) {
                    // A null emission throws NullPointerException when it is unboxed. The loading
                    // state is cleared before the result is checked.
                    boolean booleanValue = (Boolean) t;
                    ((LanguagesActivity) this.owner).setLoading(false, 0, false);
                    // true finishes the activity and false shows the error.
                    if (booleanValue) {
                        ((LanguagesActivity) this.owner).finish();
                    } else {
                        ((LanguagesActivity) this.owner).showError();
                    }
                } else {
                    throw null;
                }
            } else {
                ((Boolean) t).booleanValue();
                ((LanguagesActivity) this.owner).showError();
            }
        } else {
            List list = (List) t;
            LanguagesAdapter value = (LanguagesAdapter) ((LanguagesActivity) this.owner).getAdapter();
            if (list == null) {
                Intrinsics.checkNotNullParameter(null, "list");
                throw null;
            }
            // The list is appended to the existing items, then the spinner is hidden.
            value.getItems().addAll(list);
            value.notifyDataSetChanged();
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ((LanguagesActivity) this.owner).findCachedView(ResourceIds.progress);
            Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "progress");
            ViewUtils.hide(lottieAnimationView);
        }
    }

    public LanguagesObserver(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }
}
