/*
 * Observes category feed results for a CategoryDetailFragment. Action 0 appends a list to the feed
 * adapter, hides the progress animation, copies the view model's hasMore into the adapter and
 * toggles the no-results view. Action 1 shows the error and hides the progress animation. Any
 * other action throws NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

import app.di.ResourceIds;
import app.discover.category.CategoryDetailFragment;
import app.util.ViewUtils;

public final class ResultsObserver<T> implements androidx.lifecycle.Observer<T> {
    public final int action;
    public final Object fragment;

    public ResultsObserver(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        boolean hasItems = false;
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((CategoryDetailFragment) this.fragment).showError();
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ((CategoryDetailFragment) this.fragment).findCachedView(ResourceIds.progress);
                Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "progress");
                ViewUtils.hide(lottieAnimationView);
                return;
            }
            throw null;
        }
        List list = (List) t;
        ((CategoryDetailFragment) this.fragment).getFeedAdapter().appendItems(list);
        LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ((CategoryDetailFragment) this.fragment).findCachedView(ResourceIds.progress);
        Intrinsics.checkNotNullExpressionValue(lottieAnimationView2, "progress");
        ViewUtils.hide(lottieAnimationView2);
        ((CategoryDetailFragment) this.fragment).getFeedAdapter().hasMore = ((CategoryDetailFragment) this.fragment).getFeedViewModel().getHasMore();
        LinearLayout linearLayout = (LinearLayout) ((CategoryDetailFragment) this.fragment).findCachedView(ResourceIds.noResultsFound);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "noResultsFound");
        // The count is read after the append and includes earlier pages. For example, 0 new items
        // on 20 existing ones gives 20, and the view stays hidden.
        if (((CategoryDetailFragment) this.fragment).getFeedAdapter().getItemCount() != 0) {
            hasItems = true;
        }
        // 8 is View.GONE and 0 is View.VISIBLE. The no-results view shows only while the adapter's
        // getItemCount() returns 0.
        linearLayout.setVisibility(hasItems ? 8 : 0);
    }
}
