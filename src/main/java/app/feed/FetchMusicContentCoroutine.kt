/*
 * Loads feed content for one music id and writes the outcome into the view model: paging state and
 * feed data on success, or a refresh signal on error.
 */
package app.feed

import app.api.ApiResult
import com.daltedor.videos.feed.FeedViewModel

class FetchMusicContentCoroutine(private val model: FeedViewModel, private val musicId: String) {
    suspend fun run() {

        when (val result = model.repository.getContentByMusicId(musicId)) {
            is ApiResult.Success ->  {
                // A null next link sets hasMore to false and cursor to an empty string; a non-null
                // link sets hasMore to true and stores the link as cursor.
                result.data.next.let {
                    model.hasMore = it != null
                    model.cursor = it ?: ""
                }
                model.feedData.value = result.data.results
            }
            is ApiResult.Error -> {
                // On error, feedData keeps its current value and only refreshTrigger is signalled.
                model.refreshTrigger.value = Unit
            }
        }
    }
}
