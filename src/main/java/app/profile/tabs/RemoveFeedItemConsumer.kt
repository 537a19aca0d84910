/*
 * Removes from the fragment's grid the first post whose id equals the received value, and notifies
 * the adapter of just that position.
 */
package app.profile.tabs

import app.feed.response.FeedResult
import io.reactivex.functions.Consumer

class RemoveFeedItemConsumer(private val fragment: ProfileTabFragment) : Consumer<Any> {

    override fun accept(value: Any) {
        // A value that is not a String throws ClassCastException here.
        val postId = value as String
        val adapter = fragment.profileRecyclerViewAdapter

        // Position of the first post with this id
        val indexToRemove = adapter.items.indexOfFirst { item ->
            val feed = item as? FeedResult
            feed != null && feed.id == postId
        }

        // -1 means no post matched, for example on a tab that never held it, and the list is left
        // unchanged.
        if (indexToRemove != -1) {
            adapter.items.removeAt(indexToRemove)
            adapter.notifyItemRemoved(indexToRemove)
        }
    }
}
