/*
 * Handles clicks on the video filter editor by an action code. Code 0 goes back through the host
 * activity. Code 1 toggles the filters panel between resting (translationY 0) and pushed down by
 * 185dp, and hides or shows the next button to match. Code 2 forwards the click to the filters
 * image. Code 3 always pushes the panel down and shows the next button. Code 4 pauses playback and
 * opens an upload screen with the video uri and the selected filter.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import com.google.android.material.button.MaterialButton;
import com.daltedor.videos.R;

import app.di.ResourceIds;
import app.camera.FilterEditorFragment;
import app.camera.ImageFilter;
import app.camera.player.view.PlayerController;
import app.categories.UploadFragment;
import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FiltersClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        if (i != 0) {
            boolean z = false;
            if (i == 1) {
                View findCachedView = ((FilterEditorFragment) this.target).findCachedView(ResourceIds.filtersLayout);
                Intrinsics.checkNotNullExpressionValue(findCachedView, "filtersLayout");
                // A positive translationY (panel pushed down) animates back to 0; zero or a
                // negative value animates to 185dp. For example, a panel at 185dp goes to 0, and a
                // panel at 0 goes to 185dp.
                if (findCachedView.getTranslationY() > 0) {
                    ((FilterEditorFragment) this.target).findCachedView(ResourceIds.filtersLayout).animate().translationY(0.0f).start();
                } else {
                    ((FilterEditorFragment) this.target).findCachedView(ResourceIds.filtersLayout).animate().translationY(ViewUtils.dpToPx(185.0f)).start();
                }
                MaterialButton materialButton = (MaterialButton) ((FilterEditorFragment) this.target).findCachedView(ResourceIds.nextButton);
                Intrinsics.checkNotNullExpressionValue(materialButton, "nextButton");
                View findCachedView2 = ((FilterEditorFragment) this.target).findCachedView(ResourceIds.filtersLayout);
                Intrinsics.checkNotNullExpressionValue(findCachedView2, "filtersLayout");
                // z is true when translationY, read just after animate().start(), is not exactly
                // 0.
                if (!(findCachedView2.getTranslationY() == 0.0f)) {
                    z = true;
                }
                // The next button is hidden while the filters panel is moved away from its resting place
                materialButton.setVisibility(z ? 8 : 0);
            } else if (i == 2) {
                ((ImageView) ((FilterEditorFragment) this.target).findCachedView(ResourceIds.filtersImageView)).callOnClick();
            } else if (i == 3) {
                ((FilterEditorFragment) this.target).findCachedView(ResourceIds.filtersLayout).animate().translationY(ViewUtils.dpToPx(185.0f)).start();
                // Mode 3 has already sent the panel to 185dp above. Unlike mode 1, it shows the
                // next button whatever state the panel was in.
                MaterialButton materialButton2 = (MaterialButton) ((FilterEditorFragment) this.target).findCachedView(ResourceIds.nextButton);
                Intrinsics.checkNotNullExpressionValue(materialButton2, "nextButton");
                ViewUtils.show(materialButton2);
            } else if (i == 4) {
                PlayerController playerController = ((FilterEditorFragment) this.target).eplayerview;
                // If eplayerview was never set, this throws before anything is paused or built.
                if (playerController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("eplayerview");
                    throw null;
                }
                playerController.pause();
                UploadFragment uploadFragment = new UploadFragment();
                FilterEditorFragment fragment = (FilterEditorFragment) this.target;
                Uri videoUri = fragment.getVideoUri();
                ImageFilter filter = fragment.getSelectedFilter();
                // A null filter throws here, after the player has already been paused.
                if (filter == null) {
                    Intrinsics.checkNotNullParameter(null, "filter");
                    throw null;
                }
                // The upload screen gets the video uri in mediaUri and the selected filter in
                // selectedFilter.
                uploadFragment.setMediaUri(videoUri);
                uploadFragment.setSelectedFilter(filter);
                androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "parentFragmentManager");
                androidx.fragment.app.FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(beginTransaction, "beginTransaction()");
                // The upload screen is added over the editor rather than replacing it.
                // addToBackStack(null) makes a back press pop it and return to the editor.
                beginTransaction.add(R.id.fragmentContainer, uploadFragment);
                beginTransaction.addToBackStack(null);
                beginTransaction.commit();
            } else {
                // Any other action code throws NullPointerException on click.
                throw null;
            }
        } else {
            // Mode 0 hands the back press to the host activity. It does nothing when the fragment
            // has no activity.
            ComponentActivity activity = ((FilterEditorFragment) this.target).getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    public FiltersClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }
}
