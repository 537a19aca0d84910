/*
 * Consumes an updated feed item and swaps it into the song adapter's list in place of the entry
 * with the same id.
 */
package app.discover.category

import app.discover.categories.DiscoverCategoriesResult
import app.feed.response.FeedResult
import io.reactivex.functions.Consumer
import androidx.recyclerview.widget.RecyclerView

class FeedItemUpdater<T : Any>(
    source: RecyclerView.ViewHolder,
    categoriesResult: DiscoverCategoriesResult,
    private val adapter: SongAdapter
) : Consumer<T> {

    override fun accept(t: T) {
        // The cast throws if the pushed value is not a FeedResult; if no entry matches, nothing
        // changes.
        val d = t as FeedResult
        val items = adapter.songs
        // Replace the first entry with the same id and refresh only that row.
        for ((index, item) in items.withIndex()) {
            if (item is FeedResult && item.id == d.id) {
                items[index] = d
                adapter.notifyItemChanged(index)
                return
            }
        }
    }
}
