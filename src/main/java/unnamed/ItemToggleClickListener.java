/*
 * Handles follow-related taps in a FollowerAdapter row. Actions 0 and 1 negate the payload's
 * followed flag, report onUnfollow with its id and update the holder's buttons with (false, true)
 * or (true, false). Action 2 reports onFollow and leaves the flag unchanged. Any other action
 * throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.model.FollowerItemResult;
import app.search.ui.adapter.FollowerAdapter;

public final class ItemToggleClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object item;

    public ItemToggleClickListener(int action, Object holder, Object item) {
        this.action = action;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            // Always true. It only supplies the first updateFollowButtons argument in action 1.
            boolean enabled = true;
            if (i != 1) {
                if (i == 2) {
                    ((FollowerAdapter.FollowerViewHolder) this.holder).getAdapter().getListener().onFollow(((FollowerItemResult) this.item).getPayload().getId());
                    return;
                }
                throw null;
            } else {
                FollowerItemResult.FollowItemResultPayload payload = (FollowerItemResult.FollowItemResultPayload) this.item;
                // The flag is negated, not set, so repeated taps alternate it.
                payload.setFollowed(!payload.isFollowed());
                ((FollowerAdapter.FollowerViewHolder) this.holder).getAdapter().getListener().onUnfollow(payload.getId());
                ((FollowerAdapter.FollowerViewHolder) this.holder).updateFollowButtons(enabled, false);
                return;
            }
        } else {
            FollowerItemResult.FollowItemResultPayload payload = (FollowerItemResult.FollowItemResultPayload) this.item;
            payload.setFollowed(!payload.isFollowed());
            ((FollowerAdapter.FollowerViewHolder) this.holder).getAdapter().getListener().onUnfollow(payload.getId());
            ((FollowerAdapter.FollowerViewHolder) this.holder).updateFollowButtons(false, true);
        }
    }
}
