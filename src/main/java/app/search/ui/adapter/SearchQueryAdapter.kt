package app.search.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.ResourceIds
import app.di.inject.BaseListAdapter

class SearchQueryAdapter(
    val items: List<String>,  // A simple list of strings for search queries
    val listener: SearchQueryListener
) : BaseListAdapter() {

    interface SearchQueryListener {
        fun onSearchQueryClick(query: String)
    }

    /**
     * For example, with 25 stored queries only positions 0 to 9 exist, so later entries are never
     * bound. An empty list gives no rows.
     */
    override fun getItemCount(): Int = minOf(10, items.size)  // Always show a maximum of 10 items

    /**
     * There is a single view type and no footer, so every holder is a SearchQueryViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchQueryViewHolder(inflate(R.layout.item_search_query, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchQueryViewHolder) {
            val query = items[position]

            holder.queryText.text = query  // Set the search query text

            // Set click listener for search selection
            holder.itemView.setOnClickListener(
                SearchQueryClickListener(holder, query)
            )
        }
    }

    inner class SearchQueryViewHolder(containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        // Lets click listeners reach the owning adapter
        val adapter: SearchQueryAdapter get() = this@SearchQueryAdapter
        val queryText: TextView = itemView.findViewById(ResourceIds.searchQuery)
    }
}
