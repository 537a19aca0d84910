/*
 * Reacts to LiveData updates for MusicPickerFragment, with action choosing how the value is read.
 * Action 0 appends a list to the explore adapter's results. Action 1 adds search results to the
 * music controller, hides the progress animation, copies the view model's keyword flag into
 * hasMore and shows the no-results view when the controller is empty. Action 2 receives the Uri of
 * saved media and, on success, publishes the last saved file with the selected song's icon and
 * switches to the camera screen. Any other action throws NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedor.videos.upload.UploadActivity;

import java.io.File;
import java.util.List;

import app.di.ResourceIds;
import app.di.inject.BaseFragment2;
import app.invite2.FileQueue;
import app.invite2.RxSubjects;
import app.music.MusicPickerFragment;
import app.music.adapter.SearchResultAdapter;
import app.music.model.MusicResult;
import app.save.MediaSaver;
import app.util.ViewUtils;

public final class MusicPickerObserver<T> implements androidx.lifecycle.Observer<T> {
    public final int action;
    /**
     * Cast to MusicPickerFragment on every use.
     */
    public final Object fragment;

    public MusicPickerObserver(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        boolean hasItems = false;
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                List list = (List) t;
                ((MusicPickerFragment) this.fragment).getMusicController().addItems(list);
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ((MusicPickerFragment) this.fragment).findCachedView(ResourceIds.progress);
                Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "progress");
                ViewUtils.hide(lottieAnimationView);
                ((MusicPickerFragment) this.fragment).getMusicController().hasMore = ((MusicPickerFragment) this.fragment).getMusicViewModel().getHasKeyword();
                LinearLayout linearLayout = (LinearLayout) ((MusicPickerFragment) this.fragment).findCachedView(ResourceIds.noResultsFound);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "noResultsFound");
                // The count is read after addItems, so it includes earlier batches. For example, 0
                // new items on top of 10 earlier ones gives 10, and the no-results view is hidden.
                if (((MusicPickerFragment) this.fragment).getMusicController().getItemCount() != 0) {
                    hasItems = true;
                }
                // 8 is View.GONE and 0 is View.VISIBLE. The no-results view shows only while the
                // controller's getItemCount() returns 0.
                linearLayout.setVisibility(hasItems ? 8 : 0);
                return;
            } else if (i == 2) {
                Uri uri = (Uri) t;
                ((MusicPickerFragment) this.fragment).setLoading(false, 0, false);
                // A null Uri counts as failure and shows the fragment's error.
                if (uri == null) {
                    ((MusicPickerFragment) this.fragment).showError();
                } else {
                    // Past the null check the Uri is not used. The file comes from MediaSaver's
                    // last saved file, and if that is null nothing more happens.
                    File file = MediaSaver.Companion.getLastSavedFile();
                    if (file != null) {
                        // Hand the recorded file and the chosen track's icon to the camera screen
                        MusicResult musicResult = ((MusicPickerFragment) this.fragment).getSelectedSong();
                        // The pair's second value is null when no song is selected.
                        RxSubjects.fileSubject.onNext(new kotlin.Pair<>(file, musicResult != null ? musicResult.getIcon() : null));
                        androidx.fragment.app.FragmentActivity activity = ((MusicPickerFragment) this.fragment).getActivity();
                        // Navigation happens only when the host activity is an UploadActivity.
                        // Otherwise the file is still published, but the screen stays.
                        UploadActivity uploadActivity = (UploadActivity) (activity instanceof UploadActivity ? activity : null);
                        if (uploadActivity != null) {
                            uploadActivity.showFragment(uploadActivity.getCameraFragment());
                        }
                        MusicResult musicResult2 = ((MusicPickerFragment) this.fragment).getSelectedSong();
                        if (musicResult2 != null) {
                            // FileQueue.path is left unchanged when no song is selected.
                            FileQueue.path = musicResult2.getId();
                        }
                    }
                }
            } else {
                throw null;
            }
        } else {
            List list2 = (List) t;
            SearchResultAdapter exploreAdapter = ((MusicPickerFragment) this.fragment).getExploreAdapter();
            // A null list reaches checkNotNullParameter, which throws.
            if (list2 != null) {
                exploreAdapter.getResults().addAll(list2);
                // The appended range is not reported, so every row is redrawn.
                exploreAdapter.notifyDataSetChanged();
                return;
            }
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        }
    }
}
