/*
 * Handles a tap on the follow or unfollow button in a FollowerListAdapter row, with action
 * choosing the direction. Action 0 hides the follow button and shows unfollow, and action 1 does
 * the reverse. Both then negate the item's followed flag and pass the row position and user id to
 * the adapter listener's onFollowAction. Any other action throws NullPointerException. The holder,
 * item and userId fields are cast on every click, so they must be a FollowerViewHolder, a
 * FollowerItemResult and a String.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.Button;

import app.likes.FollowerListAdapter;
import app.model.FollowerItemResult;
import app.util.ViewUtils;

public final class FollowToggleClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Only 0 and 1 are handled.
     */
    public final int action;
    public final int position;
    public final Object holder;
    public final Object item;
    public final Object userId;

    public FollowToggleClickListener(int action, int position, Object holder, Object item, Object userId) {
        this.action = action;
        this.position = position;
        this.holder = holder;
        this.item = item;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                Button button = ((FollowerListAdapter.FollowerViewHolder) this.holder).getUnfollowButton();
                Intrinsics.checkNotNullExpressionValue(button, "unfollowButton");
                ViewUtils.invisible(button);
                Button button2 = ((FollowerListAdapter.FollowerViewHolder) this.holder).getFollowButton();
                Intrinsics.checkNotNullExpressionValue(button2, "followButton");
                // The lines below negate the followed flag rather than set it. The flag stays in
                // step with the buttons only if it matched the button that was tapped.
                ViewUtils.show(button2);
                ((FollowerItemResult) this.item).getPayload().setFollowed(!((FollowerItemResult) this.item).getPayload().isFollowed());
                ((FollowerListAdapter.FollowerViewHolder) this.holder).getAdapter().getListener().onFollowAction(this.position, (String) this.userId);
                return;
            }
            throw null;
        }
        // Action 0: follow was tapped, so unfollow becomes the visible choice.
        Button button3 = ((FollowerListAdapter.FollowerViewHolder) this.holder).getFollowButton();
        Intrinsics.checkNotNullExpressionValue(button3, "followButton");
        ViewUtils.invisible(button3);
        Button button4 = ((FollowerListAdapter.FollowerViewHolder) this.holder).getUnfollowButton();
        Intrinsics.checkNotNullExpressionValue(button4, "unfollowButton");
        ViewUtils.show(button4);
        ((FollowerItemResult) this.item).getPayload().setFollowed(!((FollowerItemResult) this.item).getPayload().isFollowed());
        ((FollowerListAdapter.FollowerViewHolder) this.holder).getAdapter().getListener().onFollowAction(this.position, (String) this.userId);
    }
}
