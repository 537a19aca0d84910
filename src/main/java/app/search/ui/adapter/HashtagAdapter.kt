/*
 * Lists HashtagInfo results as item_hashtag_result rows, with a loading row after them while
 * hasMore is set. getItemViewType marks position items.size as loadingViewType and every other
 * position as contentViewType, and onCreateViewHolder builds the holder from that type. Binding
 * sets the hashtag name and attaches a HashtagClickListener, which reports the tapped name to the
 * HashtagListener.
 */
package app.search.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.ResourceIds
import app.di.inject.BaseListAdapter
import app.hashtag.model.HashtagInfo

class HashtagAdapter(
    val items: MutableList<HashtagInfo>,
    val listener: HashtagListener
) : BaseListAdapter() {

    interface HashtagListener {
        fun onHashtagClick(hashtag: String)
    }

    /**
     * For example, 5 items with hasMore give 6 rows, with the loader at position 5.
     */
    override fun getItemCount(): Int = if (hasMore) items.size + 1 else items.size

    /**
     * hasMore is not checked here, since position items.size only exists when getItemCount has
     * added it.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == items.size) loadingViewType else contentViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every non-content type gets its holder from createLoadingViewHolder.
        return if (viewType == contentViewType)
            HashtagViewHolder(inflate(R.layout.item_hashtag_result, parent))
        else
            createLoadingViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loader holder fails this check, so the loading row binds nothing.
        if (holder is HashtagViewHolder) {
            val result = items[position]
            holder.hashtagName.text = result.name // Display the hashtag name
            // The listener captures this HashtagInfo, so a recycled row reports the item it is
            // currently bound to.
            holder.itemView.setOnClickListener(
                HashtagClickListener(holder, result)
            )
        }
    }

    inner class HashtagViewHolder(containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        // Lets click listeners reach the owning adapter
        val adapter: HashtagAdapter get() = this@HashtagAdapter
        val hashtagName: TextView = itemView.findViewById(ResourceIds.hashtagName)
        val hashtagCount: TextView = itemView.findViewById(ResourceIds.hashtagCount)
    }
}
