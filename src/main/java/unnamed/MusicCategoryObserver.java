/*
 * Lets one class serve as both the list observer and the error observer of a
 * MusicCategoryFragment, dispatching on action. Each call casts fragment, and for action 0 also
 * the value, so a wrong type fails with ClassCastException when a change arrives.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import app.di.ResourceIds;
import app.music.MusicCategoryFragment;
import app.util.ViewUtils;

/**
 * Action 0 takes a List and fills the controller, then copies the view model's selectedState and
 * hides the progress animation. Action 1 shows the error. Other actions throw
 * NullPointerException.
 */
public final class MusicCategoryObserver<T> implements androidx.lifecycle.Observer<T> {
    public final int action;
    public final Object fragment;

    public MusicCategoryObserver(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ((MusicCategoryFragment) this.fragment).showError();
            return;
        }
        // Raw cast: only the List type is checked here, not its elements.
        List list = (List) t;
        ((MusicCategoryFragment) this.fragment).getControllerLazy().addItems(list);
        ((MusicCategoryFragment) this.fragment).getControllerLazy().hasMore = ((MusicCategoryFragment) this.fragment).getMusicModel().getHasKeyword();
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ((MusicCategoryFragment) this.fragment).findCachedView(ResourceIds.progress);
        // If the progress view is not found, this throws NullPointerException naming "progress",
        // and the animation stays shown.
        Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "progress");
        ViewUtils.hide(lottieAnimationView);
    }
}
