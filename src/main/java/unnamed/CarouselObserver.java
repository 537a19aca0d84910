/*
 * Passes LiveData emissions from a discover screen into its views. The mode given at construction
 * picks one of three handlers. Mode 0 binds a list to the image carousel. Mode 1 appends a
 * categories response to the feed adapter, or shows an error when the response is null. Mode 2
 * appends a list to the category adapter. Modes 1 and 2 add to what the adapters already hold
 * instead of replacing it, so each emission grows the lists.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.synnapps.carouselview.CarouselView;

import java.util.List;

import app.di.ResourceIds;
import app.discover.ResultAdapter;
import app.discover.category.CategoryAdapter;
import app.discover.category.DiscoverFragment;
import app.discover.categories.DiscoverCategoriesResponse;
import app.discover.categories.DiscoverCategoriesResult;
import app.invite2.CarouselClickListener;
import app.invite2.CarouselImageListener;
import app.util.ViewUtils;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class CarouselObserver<T> implements Observer<T> {
    /**
     * Chooses the branch that onChanged runs. Only 0, 1 and 2 are handled; any other value throws
     * NullPointerException on the first emission.
     */
    public final int mode;
    /**
     * Stored as Object and cast to DiscoverFragment in every branch, so an owner of another type
     * fails with ClassCastException on the first emission.
     */
    public final Object fragment;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(T t) {
        int i = this.mode;
        if (i == 0) {
            List list = (List) t;
            Context context = ((DiscoverFragment) this.fragment).requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            CarouselView carouselView = (CarouselView) ((DiscoverFragment) this.fragment).findCachedView(ResourceIds.carouselView);
            Intrinsics.checkNotNullExpressionValue(carouselView, "carouselView");
            // A null list is passed to checkNotNullParameter, which throws, so the carousel keeps
            // whatever listeners it had before.
            if (list == null) {
                Intrinsics.checkNotNullParameter(null, "result");
                throw null;
            }
            // The image listener and the click listener both get the same list, so page n is drawn
            // from item n and a click on page n also refers to item n.
            carouselView.setImageListener(new CarouselImageListener(context, list, null));
            carouselView.setPageCount(list.size());
            carouselView.setImageClickListener(new CarouselClickListener(list, context));
        } else if (i == 1) {
            DiscoverCategoriesResponse discoverCategoriesResponse = (DiscoverCategoriesResponse) t;
            // A null response takes the error path below, which also hides the spinner.
            if (discoverCategoriesResponse != null) {
                CategoryAdapter categoryAdapter = ((DiscoverFragment) this.fragment).getFeedAdapter();
                List<DiscoverCategoriesResult> results = discoverCategoriesResponse.getResults();
                if (results == null) {
                    Intrinsics.checkNotNullParameter(null, "results");
                    throw null;
                }
                // Results are appended to the existing ones. For example, an adapter holding 10
                // results that receives 5 more shows 15.
                categoryAdapter.getResults().addAll(results);
                categoryAdapter.notifyDataSetChanged();
                ((DiscoverFragment) this.fragment).getFeedAdapter().hasMore = ((DiscoverFragment) this.fragment).getViewModel().getHasData();
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ((DiscoverFragment) this.fragment).findCachedView(ResourceIds.progress);
                Intrinsics.checkNotNullExpressionValue(lottieAnimationView, "progress");
                // The spinner is hidden on both the success path and the error path.
                ViewUtils.hide(lottieAnimationView);
                return;
            }
            ((DiscoverFragment) this.fragment).showError();
            LottieAnimationView lottieAnimationView2 = (LottieAnimationView) ((DiscoverFragment) this.fragment).findCachedView(ResourceIds.progress);
            Intrinsics.checkNotNullExpressionValue(lottieAnimationView2, "progress");
            ViewUtils.hide(lottieAnimationView2);
        } else if (i == 2) {
            List list2 = (List) t;
            ResultAdapter value = ((DiscoverFragment) this.fragment).getCategoryAdapter();
            if (list2 == null) {
                Intrinsics.checkNotNullParameter(null, "list");
                throw null;
            }
            // Mode 2 also appends, so repeated emissions add up in the adapter.
            value.getItems().addAll(list2);
            value.notifyDataSetChanged();
        } else {
            throw null;
        }
    }

    public CarouselObserver(int i, Object obj) {
        this.mode = i;
        this.fragment = obj;
    }
}
