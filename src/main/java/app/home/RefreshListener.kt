/*
 * Handles pull-to-refresh by emptying the list and reloading the first page. It stops video
 * playback, resets the paging state, and launches FeedApiJob once the fragment is started.
 */
package app.home

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.daltedor.videos.R
import com.airbnb.lottie.LottieAnimationView
import app.util.hide
import app.util.show

class RefreshListener(
    private val fragment: HomeViewPagerFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        // The swipe spinner is turned off at once, and the Lottie progress view shows instead
        // until FeedApiJob hides it.
        fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh).isRefreshing = false
        fragment.requireView().findViewById<LottieAnimationView>(R.id.progress).show()

        fragment.requireView().findViewById<ConstraintLayout>(R.id.noResultsFound).hide()

        adapterOf(fragment).apply {
            items.clear()
            player.playWhenReady = false
            playingPosition = RecyclerView.NO_POSITION
            player.clearVideoSurface()
            initialPlayDone = false
            notifyDataSetChanged()
            hasMore = false
        }

        fragment.apply {
            // Resetting this keeps RefreshPendingAction from fetching with a stale cursor before
            // the new first page arrives.
            isLoaded = false
            currentQuery = ""
            lifecycleScope.launchWhenStarted { FeedApiJob(fragment).run() }
        }
    }

}
