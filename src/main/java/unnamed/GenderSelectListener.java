/*
 * Click handler for a GenderSelectionFragment with two options. Kind 0 records index 1 and kind 1
 * records index 2 in the fragment's genderIndex. Each then reloads both the male and female image
 * views with Glide, from a pair of drawable resources tied to that choice, and shows the stored
 * index as a toast. Any other kind throws a NullPointerException.
 */
package unnamed;

import com.bumptech.glide.Glide;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;

import app.di.ResourceIds;
import app.login.GenderSelectionFragment;

import app.util.ViewUtils;

public final class GenderSelectListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    public GenderSelectListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            GenderSelectionFragment selectionFragment = (GenderSelectionFragment) this.fragment;
            // genderIndex is stored before any image or context use, so it holds even when
            // contextWrapper is null.
            selectionFragment.genderIndex = 2;
            // Both image views are reloaded on every click, so the pair of images matches the
            // latest choice whatever was picked before.
            Glide.with(selectionFragment).load(2131231182).into((ImageView) ((GenderSelectionFragment) this.fragment).findCachedView(ResourceIds.maleImage));
            Glide.with((GenderSelectionFragment) this.fragment).load(2131230964).into((ImageView) ((GenderSelectionFragment) this.fragment).findCachedView(ResourceIds.femaleImage));
            GenderSelectionFragment genderSelectionFragment = (GenderSelectionFragment) this.fragment;
            ContextWrapper contextWrapper = genderSelectionFragment.contextWrapper;
            if (contextWrapper != null) {
                // The toast shows the raw index, "1" or "2". It is skipped when contextWrapper is
                // null.
                ViewUtils.showToast(contextWrapper, String.valueOf(genderSelectionFragment.genderIndex));
                return;
            }
            return;
        }
        // Kind 0 follows the same order as kind 1: index first, then both images, then the toast,
        // which is skipped when contextWrapper is null.
        GenderSelectionFragment selectionFragment2 = (GenderSelectionFragment) this.fragment;
        selectionFragment2.genderIndex = 1;
        Glide.with(selectionFragment2).load(2131231181).into((ImageView) ((GenderSelectionFragment) this.fragment).findCachedView(ResourceIds.maleImage));
        Glide.with((GenderSelectionFragment) this.fragment).load(2131230965).into((ImageView) ((GenderSelectionFragment) this.fragment).findCachedView(ResourceIds.femaleImage));
        GenderSelectionFragment genderSelectionFragment2 = (GenderSelectionFragment) this.fragment;
        ContextWrapper contextWrapper2 = genderSelectionFragment2.contextWrapper;
        if (contextWrapper2 != null) {
            ViewUtils.showToast(contextWrapper2, String.valueOf(genderSelectionFragment2.genderIndex));
        }
    }
}
