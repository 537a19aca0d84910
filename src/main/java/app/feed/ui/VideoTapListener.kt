package app.feed.ui

import android.view.View
import app.feed.response.FeedResult
import app.invite2.DoubleClickListener
import app.util.ViewUtils

/**
 * Double-click handling tied to one FeedResult and its FeedAdapter.FeedItemViewHolder.
 */
class VideoTapListener(private val owner: FeedAdapter.FeedItemViewHolder, private val item: FeedResult) : DoubleClickListener() {

    /** A single tap pauses or resumes the shared player through the row's play button. */
    override fun singleClicked(v: View?) {
        owner.playButton.callOnClick()
    }

    /**
     * A double tap likes a post not liked yet (through the like button) and pops the heart in the
     * middle, which fades out after a second.
     */
    override fun doubleClicked(v: View?) {
        if (!item.isLiked) owner.likeContainer.callOnClick()
        ViewUtils.show(owner.likeCentreAnimation)
        owner.likeCentreAnimation.postDelayed(FadeOutRunnable(owner.likeCentreAnimation), 1000)
    }
}
