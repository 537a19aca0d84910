/*
 * Hands the query string captured at bind time to SearchQueryAdapter's listener through the
 * holder's adapter property.
 */
package app.search.ui.adapter

import android.view.View

class SearchQueryClickListener(
    val holder: SearchQueryAdapter.SearchQueryViewHolder,
    val query: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.listener.onSearchQueryClick(query)
    }
}
