/*
 * Hands the tapped feed row's FeedResult to the owning FeedAdapter's listener lambda through the
 * holder.
 */
package app.search.ui.adapter

import android.view.View
import app.feed.response.FeedResult

class FollowerFollowClickListener(
    val holder: FeedAdapter.FeedViewHolder,
    val item: FeedResult
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.listener(item)
    }
}
