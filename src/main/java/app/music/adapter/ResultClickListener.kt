/*
 * Forwards a click on a search result row to the owning adapter's ResultListener, passing the item
 * bound with it.
 */
package app.music.adapter

import android.view.View
import app.music.model.MusicCategoryResult

internal class ResultClickListener(
    private val holder: SearchResultAdapter.ResultViewHolder,
    private val item: MusicCategoryResult
) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.adapter.listener.onResultSelected(item)
    }
}
