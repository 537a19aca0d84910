/*
 * Handles clicks on a profile header in the feed. Code 0 reports a username click with the profile
 * id. Codes 1 and 2 set the followed flag, swap the follow buttons, adjust the adapter's
 * lastCount, and then report the id to onProfileClick.
 */
package unnamed;

import android.view.View;

import app.feed.FeedAdapter;
import app.profile.model.ProfileResponse;
import app.util.ViewUtils;

public final class ProfileHolderClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((ProfileResponse) this.item).setFollowed(true);
                // The buttons are swapped before the listener is called.
                ViewUtils.hide(((FeedAdapter.ProfileHolder) this.holder).getFollowButton());
                // The next statement raises lastCount by one, and mode 2 lowers it by one. For
                // example, 10 becomes 11 on follow and returns to 10 on unfollow.
                ViewUtils.show(((FeedAdapter.ProfileHolder) this.holder).getUnFollowButton());
                ((FeedAdapter.ProfileHolder) this.holder).adapter.lastCount++;
                ((FeedAdapter.ProfileHolder) this.holder).adapter.getListener().onProfileClick(((ProfileResponse) this.item).getId());
            } else if (i == 2) {
                ((ProfileResponse) this.item).setFollowed(false);
                ViewUtils.hide(((FeedAdapter.ProfileHolder) this.holder).getUnFollowButton());
                ViewUtils.show(((FeedAdapter.ProfileHolder) this.holder).getFollowButton());
                ((FeedAdapter.ProfileHolder) this.holder).adapter.lastCount--;
                ((FeedAdapter.ProfileHolder) this.holder).adapter.getListener().onProfileClick(((ProfileResponse) this.item).getId());
            } else {
                // Any other action code throws NullPointerException on click.
                throw null;
            }
        } else {
            ((FeedAdapter.ProfileHolder) this.holder).adapter.getListener().onUsernameClick(((ProfileResponse) this.item).getId());
        }
    }

    public ProfileHolderClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.holder = obj;
        this.item = obj2;
    }
}
