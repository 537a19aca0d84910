/*
 * Forwards a click on a feed item to its avatar image (code 0) or its play button (code 1).
 */
package unnamed;

import android.view.View;

import app.feed.ui.FeedAdapter;

public final class ProxyClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        // callOnClick runs the target view's own click listener.
        if (i == 0) {
            ((FeedAdapter.FeedItemViewHolder) this.holder).getAvatarImage().callOnClick();
        } else if (i == 1) {
            ((FeedAdapter.FeedItemViewHolder) this.holder).getPlayButton().callOnClick();
        } else {
            throw null;
        }
    }

    public ProxyClickListener(int i, Object obj) {
        this.action = i;
        this.holder = obj;
    }
}
