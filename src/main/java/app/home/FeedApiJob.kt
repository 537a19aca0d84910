/*
 * Loads the first page of the popular feed and appends it to the adapter. It records the next-page
 * cursor on the fragment, so later pages come from ExtraContentJob through RefreshPendingAction.
 * RefreshListener launches it after it empties the list, and it hides the progress view that
 * RefreshListener shows.
 */
package app.home

import com.daltedor.videos.R
import app.api.ApiResult
import app.feed.response.FeedResponse
import app.util.hide
import app.di.AnalyticsTracker.EventTracker.logEvent
import app.util.ViewUtils.safeApiCall
import com.airbnb.lottie.LottieAnimationView

class FeedApiJob(
    private val fragment: HomeViewPagerFragment
) {
    suspend fun run() {
        // Loads the popular feed. Errors hide progress, clear hasMore; isLoaded and currentQuery keep
        // their values.
        safeApiCall(
            call = { presenterOf(fragment).getPopularFeed() },
            onSuccess = { response: ApiResult.Success<FeedResponse> ->
                adapterOf(fragment).addItems(response.data.results)
                fragment.apply {
                    // isLoaded is set to true only when another page exists, because
                    // RefreshPendingAction checks it before it fetches. A null next therefore ends
                    // paging.
                    response.data.next.let { next ->
                        if (next != null) {
                            isLoaded = true
                            currentQuery = next
                        } else {
                            isLoaded = false
                            currentQuery = ""
                        }
                    }
                }
                if (adapterOf(fragment).itemCount == 0) {
                    setupNoResults(fragment)
                    logEvent("Shown")
                }
                fragment.requireView().findViewById<LottieAnimationView>(R.id.progress)
                    .hide()
                adapterOf(fragment).hasMore = response.data.next != null
            },
            onError = {
                adapterOf(fragment).hasMore = false
                fragment.requireView().findViewById<LottieAnimationView>(R.id.progress)
                    .hide()
            }
        )
    }
}
