package unnamed;

import android.view.View;

import app.main.core.video.VideoFeedAdapter;

/**
 * Forwards the click to another view in the holder, so both views share that view's handler. 0
 * goes to avatarImage and 1 to proxyTarget. Other codes throw NullPointerException.
 */
public final class ProxyClickListener implements View.OnClickListener {
    public final int action;
    public final Object holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        if (i == 0) {
            ((VideoFeedAdapter.FeedItemViewHolder) this.holder).avatarImage.callOnClick();
        } else if (i == 1) {
            ((VideoFeedAdapter.FeedItemViewHolder) this.holder).proxyTarget.callOnClick();
        } else {
            throw null;
        }
    }

    public ProxyClickListener(int i, Object obj) {
        this.action = i;
        this.holder = obj;
    }
}
