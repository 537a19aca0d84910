/*
 * Handles pull-to-refresh: resets both view models' paging state, empties the feed and music
 * adapters, shows the progress animation, then reloads category content.
 */
package app.discover.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.ResourceIds
import com.airbnb.lottie.LottieAnimationView
import app.util.ViewUtils

class FeedRefreshListener(private val host: CategoryDetailFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val categoryViewModel = host.categoryViewModel
        categoryViewModel.hasHashtag = false
        categoryViewModel.hashtag = ""

        val feedViewModel = host.feedViewModel
        feedViewModel.hasMore = false
        feedViewModel.cursor = ""

        host.requireView()
            .findViewById<SwipeRefreshLayout>(ResourceIds.swipeToRefresh)
            .isRefreshing = false

        val feedAdapter = host.feedAdapter
        feedAdapter.items.clear()
        // Positions are reset to -1, here and for the music adapter, so no stale index points into
        // the emptied lists.
        feedAdapter.playingPosition = -1
        feedAdapter.notifyDataSetChanged()

        val progress = host.requireView().findViewById<LottieAnimationView>(ResourceIds.progress)
        ViewUtils.show(progress)

        val musicAdapter = host.musicAdapter
        musicAdapter.items.clear()
        musicAdapter.selectedPosition = -1
        musicAdapter.notifyDataSetChanged()

        host.feedAdapter.hasMore = false
        host.setupCategoryContent()
    }
}
