package unnamed;

import android.view.View;

import app.main.core.feed.FeedAdapter;
import app.profile.model.ProfileResponse;
import app.util.ViewUtils;

/**
 * Handles clicks in a profile row. 0 opens the user, 1 follows, and 2 unfollows. Other codes throw
 * NullPointerException.
 */
public final class LikeClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((ProfileResponse) this.item).isFollowed = true;
                // Following swaps the buttons and raises the adapter's lastCount by one.
                // Unfollowing reverses both, so a follow and then an unfollow leave lastCount
                // unchanged.
                ViewUtils.hide(((FeedAdapter.ProfileHolder) this.holder).followButton);
                ViewUtils.show(((FeedAdapter.ProfileHolder) this.holder).unFollowButton);
                ((FeedAdapter.ProfileHolder) this.holder).adapter.lastCount++;
                ((FeedAdapter.ProfileHolder) this.holder).adapter.listener.onFollowClicked(((ProfileResponse) this.item).userId);
            } else if (i == 2) {
                ((ProfileResponse) this.item).isFollowed = false;
                ViewUtils.hide(((FeedAdapter.ProfileHolder) this.holder).unFollowButton);
                ViewUtils.show(((FeedAdapter.ProfileHolder) this.holder).followButton);
                ((FeedAdapter.ProfileHolder) this.holder).adapter.lastCount--;
                ((FeedAdapter.ProfileHolder) this.holder).adapter.listener.onFollowClicked(((ProfileResponse) this.item).userId);
            } else {
                throw null;
            }
        } else {
            ((FeedAdapter.ProfileHolder) this.holder).adapter.listener.onUserClicked(((ProfileResponse) this.item).userId);
        }
    }

    public LikeClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.holder = obj;
        this.item = obj2;
    }
}
