/*
 * Lists FollowerItemResult users as item_user_result rows, followed by a loader row while hasMore
 * is set, and grows through appendItems. Each bind fills a follower-count label, the username with
 * a verified badge set through ViewUtils, a circle-cropped picture, and the follow and unfollow
 * buttons. The same item is given to ToggleClickListener with code 0 on the row, 1 on the follow
 * button and 2 on the unfollow button. A row whose id equals userId hides both buttons and gets no
 * button listeners.
 */
package app.search.ui.adapter

import com.bumptech.glide.Glide
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.ResourceIds
import app.di.inject.BaseListAdapter
import app.model.FollowerItemResult
import app.util.ViewUtils
import unnamed.ToggleClickListener

/**
 * One viewType is shared by every item row. It must differ from loadingViewType, or item rows would
 * be built as loader rows.
 */
class UserAdapter(
    val items: MutableList<FollowerItemResult>,
    val viewType: Int,
    val listener: UserListener
) : BaseListAdapter() {


    /**
     * The extra row exists only while hasMore is set; for example, 20 items give 21 rows with
     * hasMore and 20 rows without it.
     */
    override fun getItemCount(): Int = if (hasMore) items.size + 1 else items.size

    /**
     * The footer needs hasMore as well as the index. For example, 20 items with a footer put the
     * loader at position 20.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == items.size && hasMore) loadingViewType else this.viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The choice compares against loadingViewType rather than this.viewType, so any other
        // value builds a user row.
        return if (viewType != loadingViewType)
            UserViewHolder(inflate(R.layout.item_user_result, parent))
        else LoadMoreViewHolder(inflate(R.layout.item_loader, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loader holder fails this check and binds nothing.
        if (holder is UserViewHolder) {
            val payload = items[position].payload
            // The fullName view holds a fixed label followed by the follower count, not the user's
            // full name.
            holder.fullName.text = "\u092b\u094b\u0932\u094d\u0932\u094b\u0935\u0947\u0930\u094d\u0938 : ${payload.followerCount}"
            holder.username.text = payload.username

            // This uses the context supplied by BaseListAdapter, unlike FollowerAdapter, which
            // loads with the row's view.
            Glide.with(context)
                .load(payload.dp)
                .circleCrop()
                .into(holder.profileImage)

            // Each listener is built on every bind with the item at this position, so recycled
            // rows report their current user.
            holder.itemView.setOnClickListener(
                ToggleClickListener(
                    0,
                    holder,
                    items[position]
                )
            )
            ViewUtils.setVerifiedIcon(
                holder.username,
                payload.verified,
                ContextCompat.getDrawable(context, R.drawable.baseline_verified_24)
            )

            if (payload.id == userId) {
                holder.updateFollowButtons(false, false)  // Hide both buttons if the item is the current user
            } else {
                // For other users exactly one button shows: unfollow when isFollowed is true and
                // follow otherwise.
                if (payload.isFollowed) {
                    holder.updateFollowButtons(false, true)
                } else {
                    holder.updateFollowButtons(true, false)
                }

                // The button listeners are attached only in this branch, so a row whose id equals
                // userId never gets new ones.
                holder.followButton.setOnClickListener(
                    ToggleClickListener(
                        1,
                        holder,
                        items[position]
                    )
                )
                holder.unfollowButton.setOnClickListener(
                    ToggleClickListener(
                        2,
                        holder,
                        items[position]
                    )
                )
            }
        }
    }


    // Appends more items to the list
    fun appendItems(newItems: List<FollowerItemResult>) {
        // The old size is captured before addAll so that the insert range starts at the first new
        // row. For example, 20 items plus 5 new ones notify an insert at 20 with count 5, and a
        // footer that sat at position 20 moves to 25; an empty list notifies a count of 0.
        val startPos = items.size
        items.addAll(newItems)
        notifyItemRangeInserted(startPos, newItems.size)
    }

    /**
     * The views are found once per holder and reused on every bind.
     */
    inner class UserViewHolder(containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        // Lets click listeners reach the owning adapter
        val adapter: UserAdapter get() = this@UserAdapter
        val profileImage: ImageView = itemView.findViewById(R.id.searchProfilePic)
        val username: TextView = itemView.findViewById(R.id.username)
        val fullName: TextView = itemView.findViewById(R.id.fullName)
        val followButton: Button = itemView.findViewById(ResourceIds.followButton)
        val unfollowButton: Button = itemView.findViewById(ResourceIds.unfollowButton)

        /**
         * Both visibilities are set on every call, so a recycled holder never keeps the state of
         * its previous row.
         */
        fun updateFollowButtons(showFollow: Boolean, showUnfollow: Boolean) {
            followButton.visibility = if (showFollow) View.VISIBLE else View.GONE
            unfollowButton.visibility = if (showUnfollow) View.VISIBLE else View.GONE
        }
    }

    /**
     * The loader row's holder has no fields and onBindViewHolder skips it.
     */
    inner class LoadMoreViewHolder(containerView: View) :
        RecyclerView.ViewHolder(containerView)

    interface UserListener {
        fun onFollow(userId: String)  // Interface method for follow action
        fun onUnfollow(userId: String) // Interface method for unfollow action
    }

}
