package unnamed;

import android.view.View;

import app.notification.NotificationAdapter;
import app.notification.model.NotificationResult;
import app.util.ViewUtils;

/**
 * Handles clicks on a notification follow row. 0 opens the target by redirectId. 1 and 2 report a
 * follow click with the sender id, set isFollowed to true (1) or false (2) and swap the follow and
 * unfollow buttons in opposite directions.
 * Other codes throw NullPointerException.
 */
public final class NotificationFollowClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((NotificationResult) this.item).setFollowed(true);
                ((NotificationAdapter.NotificationFollowHolder) this.holder).getAdapter().getListener().onFollowClicked(((NotificationResult) this.item).getSender().getId());
                ViewUtils.hide(((NotificationAdapter.NotificationFollowHolder) this.holder).getFollowButton());
                ViewUtils.show(((NotificationAdapter.NotificationFollowHolder) this.holder).getUnfollowButton());
            } else if (i == 2) {
                ((NotificationResult) this.item).setFollowed(false);
                ((NotificationAdapter.NotificationFollowHolder) this.holder).getAdapter().getListener().onFollowClicked(((NotificationResult) this.item).getSender().getId());
                ViewUtils.show(((NotificationAdapter.NotificationFollowHolder) this.holder).getFollowButton());
                ViewUtils.hide(((NotificationAdapter.NotificationFollowHolder) this.holder).getUnfollowButton());
            } else {
                throw null;
            }
        } else {
            ((NotificationAdapter.NotificationFollowHolder) this.holder).getAdapter().getListener().onUserClicked(((NotificationResult) this.item).getRedirectId());
        }
    }

    public NotificationFollowClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.holder = obj;
        this.item = obj2;
    }
}
