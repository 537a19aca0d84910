/*
 * Shows a mixed list of BaseModel rows, FollowerItemResult entries and SearchResult entries, both
 * inflated from item_search_result, plus a loader footer when hasMore is set. getItemViewType
 * picks a type from the item's class, onCreateViewHolder turns that type into a holder class, and
 * onBindViewHolder dispatches on the holder class to choose the cast. Each bind fills the name,
 * the post count and the picture, sets which of the follow and unfollow buttons is visible, and
 * attaches click listeners built with the codes 0, 1 and 2. A row whose id equals userId hides
 * both buttons and gets no button listeners.
 */
package app.search.ui.adapter

import com.bumptech.glide.Glide
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.BaseModel
import app.di.ResourceIds
import app.di.inject.BaseListAdapter
import app.model.FollowerItemResult
import p.a.a.b.search.SearchResult
import unnamed.FollowClickListener
import unnamed.ItemToggleClickListener

/**
 * The adapter itself never changes items; it only reads it by position.
 */
class FollowerAdapter
    (val items: List<BaseModel>, val listener: FollowerListener) : BaseListAdapter() {

    // View type for FollowerItemResult rows, while 11 covers every other BaseModel. Both must
    // differ from loadingViewType, or the loader row would be taken for an item.
    val viewTypeFollower = 10
    val viewTypeResult = 11

    interface FollowerListener {
        fun onFollow(userId: String)
        fun onUnfollow(userId: String)
    }

    override fun getItemCount(): Int {
        // With hasMore the extra row sits at index items.size. For example, 8 items give 9 rows,
        // with the loader at position 8.
        return if (hasMore) items.size + 1 else items.size
    }

    // Only position items.size maps to the loader; getItemCount adds that position only when
    // hasMore is set. For example, 3 items with hasMore give types for 0 to 2 from the item
    // classes, and position 3 gets loadingViewType.
    override fun getItemViewType(position: Int): Int {
        return if (position == items.size) loadingViewType
        else if (items[position] is FollowerItemResult) viewTypeFollower
        else viewTypeResult
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than the two item types, in practice loadingViewType, falls to the loader
        // layout.
        return when (viewType) {
            viewTypeFollower -> FollowerViewHolder(inflate(R.layout.item_search_result, parent))
            viewTypeResult -> SearchResultViewHolder(inflate(R.layout.item_search_result, parent))
            else -> FooterViewHolder(inflate(R.layout.item_loader, parent))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Dispatch is on the holder class rather than the position, and a FooterViewHolder matches
        // neither branch, so the footer row binds nothing.
        when (holder) {
            is FollowerViewHolder -> {
                // This cast agrees with getItemViewType, which gives viewTypeFollower only to
                // FollowerItemResult items.
                val baseModel = items[position] as FollowerItemResult
                val item = baseModel.payload

                holder.name.text = item.name
                holder.posts.text = "${item.noOfUploads} पोस्ट्स"

                // Glide.with(holder.itemView) ties the request to whatever hosts the row's view,
                // rather than to an adapter-wide context.
                Glide.with(holder.itemView)
                    .load(item.dp)
                    .centerCrop()
                    .into(holder.image)

                if (item.id == userId) {
                    holder.updateFollowButtons(false, false)
                } else {
                    // For other users exactly one button shows: follow when not yet followed,
                    // unfollow when followed.
                    if (item.isFollowed) {
                        holder.updateFollowButtons(false, true)
                    } else {
                        holder.updateFollowButtons(true, false)
                    }

                    // The buttons get codes 0 and 1 with the payload, while the row click below
                    // gets code 2 with the whole FollowerItemResult.
                    holder.followButton.setOnClickListener(ItemToggleClickListener(0, holder, item))
                    holder.unfollowButton.setOnClickListener(ItemToggleClickListener(1, holder, item))
                }

                holder.itemView.setOnClickListener(ItemToggleClickListener(2, holder, baseModel))
            }
            is SearchResultViewHolder -> {
                // Any BaseModel that is neither FollowerItemResult nor SearchResult throws
                // ClassCastException here, and a null payload throws NullPointerException from the
                // !! assertion.
                val baseModel = items[position] as SearchResult
                val item = baseModel.payload!!


                holder.name.text = item.name
                // SearchResult payloads count posts with contentCount, while FollowerItemResult
                // payloads use noOfUploads.
                holder.posts.text = "${item.contentCount}" +" पोस्ट्स"


                Glide.with(holder.itemView)
                    .load(item.dp)
                    .centerCrop()
                    .into(holder.image)

                // The block below sets these two visibilities again and decides the final state;
                // for the row whose id equals userId it hides both buttons.
                holder.followButton.visibility = if (!item.isFollowed) View.VISIBLE else View.GONE
                holder.unfollowButton.visibility = if (item.isFollowed) View.VISIBLE else View.GONE

                if (item.id == userId) {
                    holder.updateFollowButtons(false, false)
                } else {
                    if (item.isFollowed) {
                        holder.updateFollowButtons(false, true)
                    } else {
                        holder.updateFollowButtons(true, false)
                    }

                    // FollowClickListener receives the payload for the button codes 0 and 1, but
                    // the whole SearchResult for the row code 2.
                    holder.followButton.setOnClickListener(FollowClickListener(0, holder, item))
                    holder.unfollowButton.setOnClickListener(FollowClickListener(1, holder, item))
                }

                holder.itemView.setOnClickListener(FollowClickListener(2, holder, baseModel))
            }
        }
    }

    // These two subclasses add no members; their classes alone let onBindViewHolder's is checks
    // tell which cast to apply.
    inner class FollowerViewHolder(containerView: View) : BaseFollowerViewHolder(containerView)

    inner class SearchResultViewHolder(containerView: View) : BaseFollowerViewHolder(containerView)

    // Declared open so both row holders share one set of view lookups and the button helper.
    open inner class BaseFollowerViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
        // Lets click listeners reach the owning adapter
        val adapter: FollowerAdapter get() = this@FollowerAdapter
        val image: ImageView = itemView.findViewById(ResourceIds.image)
        val name: TextView = itemView.findViewById(ResourceIds.name)
        val posts: TextView = itemView.findViewById(ResourceIds.posts)
        val followButton: Button = itemView.findViewById(ResourceIds.followButton)
        val unfollowButton: Button = itemView.findViewById(ResourceIds.unfollowButton)

        /**
         * Both visibilities are set on every call, so a recycled holder never keeps the button
         * state of its previous row.
         */
        fun updateFollowButtons(showFollow: Boolean, showUnfollow: Boolean) {
            followButton.visibility = if (showFollow) View.VISIBLE else View.GONE
            unfollowButton.visibility = if (showUnfollow) View.VISIBLE else View.GONE
        }
    }

    // The loader footer holder has no fields and is never bound.
    inner class FooterViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView)
}
