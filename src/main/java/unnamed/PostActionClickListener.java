/*
 * Sends taps on a feed post to the FeedAdapter's listener. Action 0 calls onFollowClick, 1 share,
 * 2 onLikeClick and 3 onTimestampClick. Any other action throws NullPointerException. The adapter
 * and item fields are cast on every click.
 */
package unnamed;

import android.view.View;

import app.feed.response.FeedResult;
import app.reaction.ReactionType;
import app.feed.FeedAdapter;

public final class PostActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object adapter;
    public final Object item;

    public PostActionClickListener(int action, Object adapter, Object item) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                FeedResult feedResult = (FeedResult) this.item;
                // The share count rises locally before the listener runs, so the listener sees the
                // new count, for example 4 becoming 5. Nothing here undoes it.
                feedResult.getCount().setShareCount(feedResult.getCount().getShareCount() + 1);
                ((FeedAdapter) this.adapter).getListener().onCommentClick(feedResult, ReactionType.SHARE);
                return;
            } else if (i == 2) {
                ((FeedAdapter) this.adapter).getListener().onLikeClick((FeedResult) this.item);
                return;
            } else if (i == 3) {
                ((FeedAdapter) this.adapter).getListener().onTimestampClick(((FeedResult) this.item).getTimestamp());
                return;
            } else {
                throw null;
            }
        } else {
            ((FeedAdapter) this.adapter).getListener().onFollowClick((FeedResult) this.item);
        }
    }
}
