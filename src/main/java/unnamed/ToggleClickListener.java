/*
 * Handles follow taps in a UserAdapter row, where item is a FollowerItemResult in every branch.
 * Action 0 reports onFollow with the payload id and changes no state. Actions 1 and 2 negate the
 * payload's followed flag, report onUnfollow and update the buttons, with (false, true) for action
 * 1 and (true, false) for action 2. Any other action throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.model.FollowerItemResult;
import app.search.ui.adapter.UserAdapter;

public final class ToggleClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object item;

    public ToggleClickListener(int action, Object holder, Object item) {
        this.action = action;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            // Always true. It fills one updateFollowButtons argument in each branch.
            boolean enabled = true;
            if (i != 1) {
                if (i == 2) {
                    FollowerItemResult.FollowItemResultPayload payload = ((FollowerItemResult) this.item).getPayload();
                    // Negated rather than set, so repeated taps alternate the flag.
                    payload.setFollowed(!payload.isFollowed());
                    ((UserAdapter.UserViewHolder) this.holder).getAdapter().getListener().onUnfollow(payload.getId());
                    ((UserAdapter.UserViewHolder) this.holder).updateFollowButtons(enabled, false);
                    return;
                }
                throw null;
            } else {
                FollowerItemResult.FollowItemResultPayload payload = ((FollowerItemResult) this.item).getPayload();
                payload.setFollowed(!payload.isFollowed());
                ((UserAdapter.UserViewHolder) this.holder).getAdapter().getListener().onUnfollow(payload.getId());
                ((UserAdapter.UserViewHolder) this.holder).updateFollowButtons(false, enabled);
                return;
            }
        } else {
            ((UserAdapter.UserViewHolder) this.holder).getAdapter().getListener().onFollow(((FollowerItemResult) this.item).getPayload().getId());
        }
    }
}
