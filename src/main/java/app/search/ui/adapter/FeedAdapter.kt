/*
 * Shows a feed of FeedResult posts, each bound into an item_feed row with the post image, the
 * creator's avatar and username, the caption, the like count and a heart icon. The list has one
 * view type and no loading footer, so the row count always equals items.size. A tap on any row
 * goes to a FollowerFollowClickListener, which reaches this adapter through the holder's adapter
 * property and hands the row's FeedResult to the listener lambda.
 */
package app.search.ui.adapter

import com.bumptech.glide.Glide
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.inject.BaseListAdapter
import app.feed.response.FeedResult

class FeedAdapter(
    val items: MutableList<FeedResult>,
    val listener: (FeedResult) -> Unit
) : BaseListAdapter() {


    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This cast only holds because onCreateViewHolder builds nothing but FeedViewHolder; any
        // other holder type here would throw ClassCastException.
        holder as FeedViewHolder
        val item = items[position]

        // Glide gets the thumbnail when it is non-null and otherwise falls back to the media
        // value.
        Glide.with(context)
            .load(item.thumbnail ?: item.media)
            .into(holder.image)

        // creator may be null, in which case the avatar load and the username text both receive
        // null instead of failing on the creator access.
        val creator = item.creator

        Glide.with(context)
            .load(creator?.profilePicture)
            .circleCrop()
            .into(holder.userImage)

        holder.username.text = creator?.username

        holder.caption.text = item.caption

        holder.likesCount.text = item.count.likeCount.toString()

        // Both branches set a drawable, so a recycled holder never keeps the heart of the item it
        // showed before.
        if (item.isLiked) {
            holder.likeImage.setImageResource(
                R.drawable.heart_icon_red
            )
        } else {
            holder.likeImage.setImageResource(
                R.drawable.heart_icon_white
            )
        }

        // A new listener is built on every bind so that the click reports this position's item and
        // not the one the recycled holder showed earlier.
        holder.itemView.setOnClickListener(
            FollowerFollowClickListener(
                holder,
                item,
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FeedViewHolder(inflate(R.layout.item_feed, parent))
    }

    inner class FeedViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        // Lets click listeners reach the owning adapter
        val adapter: FeedAdapter get() = this@FeedAdapter
        /**
         * The views are found once per holder, not on every bind.
         */
        val userImage = itemView.findViewById<ImageView>(R.id.userImage)
        val caption = itemView.findViewById<TextView>(R.id.caption)
        val likeImage = itemView.findViewById<ImageView>(R.id.likeImageView)
        val likesCount = itemView.findViewById<TextView>(R.id.likesCount)
        val likeClickView = itemView.findViewById<View>(R.id.likeClickView)
        val username = itemView.findViewById<TextView>(R.id.username)
        val image = itemView.findViewById<ImageView>(R.id.image)
    }
}
