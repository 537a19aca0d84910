/*
 * Toggles the like on one feed item when its like button is tapped. The item is changed in place,
 * FeedListener gets a LIKE reaction, and the icon and count update at once.
 */
package app.feed.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daltedor.videos.R
import app.feed.response.FeedResult
import app.reaction.ReactionType
import com.bumptech.glide.Glide

 class LikeClickListener(private val feed: FeedAdapter, private val item: FeedResult,
                         private val likeIcon: ImageView, private val likeCount:TextView
) : View.OnClickListener {

     override fun onClick(v: View?) {
        // The flag is flipped before notifying, so the listener sees the new state. Example: with
        // 5 likes and not liked, a tap gives liked and 6.
        item.isLiked = !item.isLiked
        feed.listener.onReactionChanged(item, ReactionType.LIKE)
        if (item.isLiked) {
            item.count.likeCount ++
            Glide.with(feed.context())
                .load(R.drawable.ic_user_heart_icon)
                .into(likeIcon)

        } else {
            item.count.likeCount --
            Glide.with(feed.context())
                .load(R.drawable.ic_user_heart_outline)
                .into(likeIcon)
        }
        likeCount.setText(item.count.likeCount.toString())

    }
 }
