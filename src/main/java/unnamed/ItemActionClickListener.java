/*
 * Passes a feed item click to the adapter's listener. Code 0 reports a post click and code 1
 * reports a post menu click, each with the bound FeedResult.
 */
package unnamed;

import android.view.View;

import app.feed.FeedAdapter;
import app.feed.response.FeedResult;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object adapter;
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            ((FeedAdapter) this.adapter).getListener().onPostClicked((FeedResult) this.item);
        } else if (i == 1) {
            ((FeedAdapter) this.adapter).getListener().onPostMenuClicked((FeedResult) this.item);
        } else {
            // Any other action code throws NullPointerException on click.
            throw null;
        }
    }

    public ItemActionClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.adapter = obj;
        this.item = obj2;
    }
}
