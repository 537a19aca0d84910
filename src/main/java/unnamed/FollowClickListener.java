/*
 * Handles follow actions on a search result row. Codes 0 and 1 toggle the item's followed flag,
 * report the id to the adapter listener's onUnfollow and swap the visible button. Code 0 ends with
 * the unfollow button showing, and code 1 ends with the follow button showing. Code 2 only reports
 * the payload id to onFollow.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import app.search.ui.adapter.FollowerAdapter;
import p.a.a.b.search.SearchPayload;
import p.a.a.b.search.SearchResult;
import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FollowClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast to FollowerAdapter.SearchResultViewHolder in every branch. The item is a SearchPayload
     * for codes 0 and 1 and a SearchResult for code 2.
     */
    public final Object holder;
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        // The flag is toggled with !isFollowed rather than set, so true becomes false and false
        // becomes true.
        if (i == 0) {
            ((SearchPayload) this.item).setFollowed(!((SearchPayload) this.item).isFollowed());
            ((FollowerAdapter.SearchResultViewHolder) this.holder).getAdapter().getListener().onUnfollow(((SearchPayload) this.item).getId());
            Button button = ((FollowerAdapter.SearchResultViewHolder) this.holder).getFollowButton();
            Intrinsics.checkNotNullExpressionValue(button, "followButton");
            ViewUtils.hide(button);
            Button button2 = ((FollowerAdapter.SearchResultViewHolder) this.holder).getUnfollowButton();
            Intrinsics.checkNotNullExpressionValue(button2, "unFollowButton");
            ViewUtils.show(button2);
        } else if (i == 1) {
            ((SearchPayload) this.item).setFollowed(!((SearchPayload) this.item).isFollowed());
            ((FollowerAdapter.SearchResultViewHolder) this.holder).getAdapter().getListener().onUnfollow(((SearchPayload) this.item).getId());
            ((FollowerAdapter.SearchResultViewHolder) this.holder).updateFollowButtons(true, false);
            // After updateFollowButtons(true, false), mode 1 shows follow and hides unfollow, the
            // reverse of mode 0.
            Button button3 = ((FollowerAdapter.SearchResultViewHolder) this.holder).getFollowButton();
            Intrinsics.checkNotNullExpressionValue(button3, "followButton");
            ViewUtils.show(button3);
            Button button4 = ((FollowerAdapter.SearchResultViewHolder) this.holder).getUnfollowButton();
            Intrinsics.checkNotNullExpressionValue(button4, "unFollowButton");
            ViewUtils.hide(button4);
        } else if (i == 2) {
            ((FollowerAdapter.SearchResultViewHolder) this.holder).getAdapter().getListener().onFollow(((SearchResult) this.item).getPayload().getId());
        } else {
            // Any other action code throws NullPointerException on click.
            throw null;
        }
    }

    public FollowClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.holder = obj;
        this.item = obj2;
    }
}
