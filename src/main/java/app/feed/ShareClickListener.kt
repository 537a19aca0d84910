/*
 * Counts a share on the feed item, reports it as a SHARE reaction, and rebinds that row.
 */
package app.feed

import android.view.View
import app.feed.response.FeedResult
import app.reaction.ReactionType

class ShareClickListener(private val owner: FeedAdapter, private val feedResult: FeedResult, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The count is increased before the listener call, so the listener already sees the new
        // total.
        feedResult.count.shareCount++
        owner.listener.onCommentClick(feedResult, ReactionType.SHARE)
        owner.notifyItemChanged(position) // Refresh item state.
    }
}
