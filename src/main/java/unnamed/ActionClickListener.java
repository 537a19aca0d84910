/*
 * Routes taps on a feed item to the feed adapter's listener. The owner is the item's
 * FeedItemViewHolder, and extra is the FeedResult that the item shows.
 */
package unnamed;

import android.view.View;

import app.feed.response.FeedResult;
import app.music.model.MusicResult;
import app.feed.ui.FeedAdapter;

public final class ActionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object owner;
    public final Object extra;

    public ActionClickListener(int caseIndex, Object owner, Object extra) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // caseIndex 0 passes the post creator's id to onProfileClicked, and 1 passes the post's
        // song to onSongClicked. Any other value throws a NullPointerException.
        if (this.caseIndex != 0) {
            MusicResult musicResult;
            if (this.caseIndex != 1) {
                throw null;
            }
            musicResult = ((FeedResult) this.extra).getSong();
            // A post without a song ignores the click instead of passing null to onSongClicked.
            if (musicResult != null) {
                ((FeedAdapter.FeedItemViewHolder) this.owner).getFeedAdapter().getListener().onSongClicked(musicResult);
            }
            return;
        }
        ((FeedAdapter.FeedItemViewHolder) this.owner).getFeedAdapter().getListener().onProfileClicked(((FeedResult) this.extra).getCreator().getCreatorId());
    }
}
