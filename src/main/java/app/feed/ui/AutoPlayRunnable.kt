/*
 * Posted from FeedAdapter.addItems, it starts the shared player on the first visible row, at most
 * once per adapter.
 */
package app.feed.ui

import androidx.recyclerview.widget.LinearLayoutManager

class AutoPlayRunnable (private val feed: FeedAdapter) : Runnable {
    override fun run() {
        val layoutManager = feed.recyclerView?.layoutManager as? LinearLayoutManager
        if (layoutManager != null) {
            val holder = feed.recyclerView?.findViewHolderForAdapterPosition(layoutManager.findFirstVisibleItemPosition())

            if (holder is FeedAdapter.FeedItemViewHolder && !feed.initialPlayDone) {
                feed.startPlayback(feed, holder)
            }
            // This is set even when no video row was found, so autoplay is tried only once a
            // LinearLayoutManager exists.
            feed.initialPlayDone = true
        }
    }
}
