/*
 * Binds follower rows into a RecyclerView, adding a loader row at the end while hasMore is set.
 * Each row's texts depend on the item's followType, and which button shows depends on whether the
 * follower is already followed. Row clicks reach the adapter's FollowerActionListener through
 * FollowerClickListener, which gets at the adapter via the holder's adapter property. The two
 * buttons get FollowToggleClickListener instances told whether they are the follow or the unfollow
 * button.
 */
package app.likes

import com.bumptech.glide.Glide
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.inject.BaseListAdapter
import app.model.FollowerItemResult
import app.util.ViewUtils
import com.daltedor.videos.R
import unnamed.FollowToggleClickListener

/**
 * Shows follower rows, plus one trailing loader row while hasMore is set.
 */
class FollowerListAdapter(
    val items: MutableList<FollowerItemResult>,
    val listener: FollowerActionListener
) : BaseListAdapter() {

    override fun getItemCount(): Int {
        // For example, 10 items with hasMore set gives 11, and the extra position is the
        // loader.
        return if (hasMore) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The loader can only sit at position items.size, which exists only when hasMore adds
        // that row.
        return if (position == items.size && hasMore) loadingViewType else contentViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loader holders fall through with nothing to bind.
        if (holder is FollowerViewHolder) {
            val item = items[position]
            val follower = item.payload
            val type = item.followType
            // A new listener is attached on every bind, so a recycled holder always reports the id
            // of the item it now shows.
            holder.itemView.setOnClickListener(FollowerClickListener(holder, follower.id))

            // Type 1 shows the username with the name below it; types 0 and 2 show the name with a
            // follower count, and type 2 swaps in the follow-back and remove-follower labels. Any
            // other type sets none of these texts here.
            if (type == 1) {
                holder.nameView.text = follower.username
                holder.descriptionView.text =
                    follower.name
                holder.followButton.text = context.getString(R.string.immediate_follow_action)
                holder.unfollowButton.text = context.getString(R.string.following_action)
            } else if (type == 0) {
                holder.nameView.text = follower.name
                holder.descriptionView.text =
                    "${follower.followerCount} ${context.getString(R.string.following_action)}"
                holder.followButton.text = context.getString(R.string.immediate_follow_action)
                holder.unfollowButton.text = context.getString(R.string.following_action)
            } else if (type == 2) {
                holder.nameView.text = follower.name
                holder.descriptionView.text =
                    "${follower.followerCount} ${context.getString(R.string.followers_action)}"
                holder.followButton.text = context.getString(R.string.follow_back_action)
                holder.unfollowButton.text = context.getString(R.string.remove_follower_action)
            }

            // Loads the follower's dp into the avatar, cropped to a circle.
            Glide.with(holder.itemView.context)
                .load(follower.dp)
                .circleCrop().into(holder.avatar)

            // Exactly one of the two buttons is shown, based on isFollowed; the other is made
            // invisible rather than hidden.
            if (!follower.isFollowed) {
                ViewUtils.show(holder.followButton)
                ViewUtils.invisible(holder.unfollowButton)
            } else {
                ViewUtils.invisible(holder.followButton)
                ViewUtils.show(holder.unfollowButton)
            }

            // The first argument is 0 for the follow button and 1 for the unfollow button; both
            // also get the type, holder, item and follower id.
            holder.followButton.setOnClickListener(
                FollowToggleClickListener(0, type, holder, item, follower.id)
            )
            holder.unfollowButton.setOnClickListener(
                FollowToggleClickListener(1, type, holder, item, follower.id)
            )

            // Runs after the show/invisible choice above, so when the adapter's userId equals this
            // follower's id, both buttons end up hidden.
            if (userId == follower.id) {
                ViewUtils.hide(holder.followButton)
                ViewUtils.hide(holder.unfollowButton)
            }

            // Clears any compound drawables and padding that a recycled holder may still have on
            // the name view.
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            holder.nameView.compoundDrawablePadding = 0

            holder.descriptionView.text = follower.contentCount.toString() + " पोस्ट्स"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than loadingViewType gets the follower layout and holder.
        val view = if (viewType == loadingViewType) {
            inflate(R.layout.item_loader, parent)
        } else {
            inflate(R.layout.item_follower_layout, parent)
        }

        if (viewType == loadingViewType) {
            return LoadingViewHolder(view)
        }

        return FollowerViewHolder(view)
    }

    inner class FollowerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Lets click listeners that only hold the holder reach the adapter's listener.
         */
        val adapter: FollowerListAdapter get() = this@FollowerListAdapter

        /**
         * Views are looked up once per holder, when it is created, and reused on every bind.
         */
        val avatar = view.findViewById<ImageView>(R.id.avatar)
        val nameView = view.findViewById<TextView>(R.id.name)
        val descriptionView = view.findViewById<TextView>(R.id.description)
        val followButton = view.findViewById<Button>(R.id.follow_button)
        val unfollowButton = view.findViewById<Button>(R.id.unfollow_button)
    }

    inner class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface FollowerActionListener {
        fun onFollowAction(status: Int, userId: String)
        /**
         * Called with the follower's id when a row itself is clicked.
         */
        fun onProfileClick(userId: String)
    }
}
