/*
 * Handles a follow tap on a feed row. It reports the creator to the adapter listener, marks the
 * item as followed and swaps the follow button for a tick. Two seconds later it fades the tick out
 * and hides it.
 */
package app.feed.ui

import android.os.Handler
import android.view.View
import app.feed.response.FeedResult
import app.util.ViewUtils

class FollowClickListener(private val owner: FeedAdapter.FeedItemViewHolder, private val item: FeedResult) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.feedAdapter.listener.onFollowClicked(item.creator.creatorId)
        item.creator.isFollowed = true
        ViewUtils.hide(owner.followButton)
        ViewUtils.show(owner.followedTick)
        // Fade the tick out again after two seconds
        Handler().postDelayed({
            owner.followedTick.animate().alpha(0f).withEndAction {
                ViewUtils.hide(
                    owner.followedTick)
            }.start()
        }, 2000)
    }
}
