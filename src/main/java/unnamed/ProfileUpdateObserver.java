/*
 * RxJava consumer that keeps a ProfileTabFragment's feed list in step with feed changes, with kind
 * choosing the event type. Kind 0 receives a new FeedResult and puts it first in the list, except
 * on tabs of type 1. Kind 1 receives an updated FeedResult and replaces the matching item; on
 * type-1 tabs it also adds the item when liked or removes it when not, then asks the visible rows
 * to refresh in the view's lifecycle scope. Both kinds use the fragment's
 * profileRecyclerViewAdapter, which must be set before an event arrives. Any other kind throws a
 * NullPointerException.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import app.di.ResourceIds;
import app.feed.FeedAdapter;
import app.feed.response.FeedResult;
import app.model.EmptyParcelable;
import app.profile.tabs.ProfileTabFragment;

import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileUpdateObserver<T> implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object activity;

    public ProfileUpdateObserver(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        int i = 0;
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            FeedResult feedResult = (FeedResult) obj;
            FeedAdapter feedAdapter = ((ProfileTabFragment) this.activity).profileRecyclerViewAdapter;
            // A null event throws here, before replaceItem runs.
            Intrinsics.checkNotNullExpressionValue(feedResult, "it");
            feedAdapter.replaceItem(feedResult);
            ProfileTabFragment profileFragment = (ProfileTabFragment) this.activity;
            // On a type-1 tab, list membership follows the liked flag; other tab types only get
            // the in-place replacement.
            if (profileFragment.getTabType() == 1) {
                if (feedResult.isLiked()) {
                    FeedAdapter feedAdapter2 = profileFragment.profileRecyclerViewAdapter;
                    if (feedAdapter2 != null) {
                        // Added once: replaceItem above has already updated an item that is listed.
                        if (!feedAdapter2.getItems().contains(feedResult)) feedAdapter2.getItems().add(0, feedResult);
                        feedAdapter2.notifyDataSetChanged();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("profileRecyclerViewAdapter");
                        throw null;
                    }
                } else {
                    FeedAdapter feedAdapter3 = profileFragment.profileRecyclerViewAdapter;
                    if (feedAdapter3 != null) {
                        // i counts positions over every item, not only FeedResult ones, so the
                        // index found is the list position; matching is by getId(), and i ends at
                        // -1 when nothing matches. For items [A, B, C] and an unliked B, i stops
                        // at 1, B is removed and notifyItemRemoved(1) animates just that row.
                        Iterator<EmptyParcelable> iterator = feedAdapter3.getItems().iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                i = -1;
                                break;
                            }
                            Object next = iterator.next();
                            int nextIndex = i + 1;
                            if (i < 0) {
                                kotlin.collections.CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            EmptyParcelable item = (EmptyParcelable) next;
                            // Items of other types count as no match and are skipped.
                            if (!(item instanceof FeedResult)) {
                                item = null;
                            }
                            FeedResult candidate = (FeedResult) item;
                            if (candidate != null && Intrinsics.areEqual(candidate.getId(), feedResult.getId())) {
                                break;
                            }
                            i = nextIndex;
                        }
                        if (i != -1) {
                            feedAdapter3.getItems().remove(i);
                            feedAdapter3.notifyItemRemoved(i);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("profileRecyclerViewAdapter");
                        throw null;
                    }
                }
            }
            // This runs for every tab type after the list change, so rows already on screen pick
            // up the new state.
            RecyclerView recyclerView = (RecyclerView) ((ProfileTabFragment) this.activity).findCachedView(ResourceIds.profileRecyclerView);
            androidx.lifecycle.LifecycleOwner lifecycleOwner = ((ProfileTabFragment) this.activity).getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
            ViewUtils.refreshVisibleItems(recyclerView, androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(lifecycleOwner));
        } else {
            FeedResult feedResult2 = (FeedResult) obj;
            ProfileTabFragment profileFragment2 = (ProfileTabFragment) this.activity;
            // Tabs of type 1 ignore new items here; other tabs show them first, and
            // notifyDataSetChanged redraws every row.
            if (profileFragment2.getTabType() != 1) {
                FeedAdapter feedAdapter4 = profileFragment2.profileRecyclerViewAdapter;
                if (feedAdapter4 != null) {
                    Intrinsics.checkNotNullExpressionValue(feedResult2, "it");
                    feedAdapter4.getItems().add(0, feedResult2);
                    feedAdapter4.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("profileRecyclerViewAdapter");
                    throw null;
                }
            }
        }
    }
}
