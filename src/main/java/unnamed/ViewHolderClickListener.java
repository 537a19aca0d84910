package unnamed;

import android.view.View;

import app.notification.NotificationAdapter;
import app.notification.model.NotificationResult;
import app.util.ViewUtils;

/**
 * Handles clicks on a notification follow row. 0 opens the target by redirectId. 1 and 2 report a
 * follow click with the sender id and swap the follow and unfollow buttons in opposite directions.
 * Other codes throw NullPointerException.
 */
public final class ViewHolderClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((NotificationResult) this.item).isFollowed = false;
                ((NotificationAdapter.NotificationFollowHolder) this.holder).adapter.listener.onFollowClicked(((NotificationResult) this.item).sender.id);
                ViewUtils.hide(((NotificationAdapter.NotificationFollowHolder) this.holder).followButton);
                ViewUtils.show(((NotificationAdapter.NotificationFollowHolder) this.holder).unfollowButton);
            } else if (i == 2) {
                ((NotificationResult) this.item).isFollowed = false;
                ((NotificationAdapter.NotificationFollowHolder) this.holder).adapter.listener.onFollowClicked(((NotificationResult) this.item).sender.id);
                ViewUtils.show(((NotificationAdapter.NotificationFollowHolder) this.holder).followButton);
                ViewUtils.hide(((NotificationAdapter.NotificationFollowHolder) this.holder).unfollowButton);
            } else {
                throw null;
            }
        } else {
            ((NotificationAdapter.NotificationFollowHolder) this.holder).adapter.listener.onUserClicked(((NotificationResult) this.item).redirectId);
        }
    }

    public ViewHolderClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.holder = obj;
        this.item = obj2;
    }
}
