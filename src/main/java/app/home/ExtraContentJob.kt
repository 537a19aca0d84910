/*
 * Fetches the next feed page using fragment.currentQuery as the request, appends the results to
 * the adapter, and stores the returned next cursor so RefreshPendingAction can ask for the page
 * after it.
 */
package app.home

import android.content.SharedPreferences
import app.feed.response.FeedResult
import app.invite2.AppPreferences
import app.util.ViewUtils.safeApiCall

class ExtraContentJob(
    private val fragment: HomeViewPagerFragment
) {
    suspend fun run() {
        safeApiCall(
            call = { presenterOf(fragment).fetchUrlTrending(fragment.currentQuery) },
            onSuccess = { response ->
                val prefs: SharedPreferences = AppPreferences.preferences
                val result =
                    if (prefs.getBoolean("shuffle_content", false) && !fragment.isHomeFeed)
                        response.data.results.toMutableList().apply(MutableList<FeedResult>::shuffle)
                    else
                        response.data.results
                adapterOf(fragment).addItems(result)
                fragment.apply {
                    // A non-null next becomes the following query; null clears currentQuery and
                    // stops further paging.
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
                adapterOf(fragment).hasMore = response.data.next != null
            },
            onError = {
                adapterOf(fragment).hasMore = false
            }
        )
    }
}
