/*
 * Toggles the like state of one feed item, reports it as a LIKE reaction, updates the like count
 * and icon, then rebinds that row.
 */
package app.feed

import android.view.View
import android.widget.ImageView
import app.feed.response.FeedResult
import app.reaction.ReactionType
import com.bumptech.glide.Glide
import com.daltedor.videos.R

class LikeClickListener(private val owner: FeedAdapter, private val feedResult: FeedResult, private val likeIcon: ImageView, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The flag is flipped before the listener call, so the listener sees the new like state
        // but the old count. Example: liked false with 10 likes becomes liked true with 11 likes
        // and the filled icon.
        feedResult.isLiked = !feedResult.isLiked
        owner.listener.onCommentClick(feedResult, ReactionType.LIKE)

        if (feedResult.isLiked) {
            feedResult.count.likeCount++
            Glide.with(owner.context).load(R.drawable.ic_favorite_black_24dp).into(likeIcon)
        } else {
            feedResult.count.likeCount--
            Glide.with(owner.context).load(R.drawable.ic_favorite_border_black_24dp).into(likeIcon)
        }
        owner.notifyItemChanged(position) // Refresh item state.
    }
}
