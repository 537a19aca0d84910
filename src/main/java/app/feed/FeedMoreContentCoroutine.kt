/*
 * Loads the next feed page through the view model's repository at its stored cursor, then stores
 * the new paging state and results, or fires the refresh trigger on error.
 */
package app.feed

import app.api.ApiResult
import com.daltedor.videos.feed.FeedViewModel

class FeedMoreContentCoroutine(
    private val viewModel: FeedViewModel
) {

    suspend operator fun invoke() {
        when (val moreContentResult = viewModel.repository.getMoreContent(viewModel.cursor)) {
            is ApiResult.Success -> {
                val moreContent = moreContentResult.data
                val moreFeedResult = moreContent.results

                viewModel.hasMore = moreContent.next != null

                viewModel.cursor = moreContent.next.orEmpty()

                // Sets, not appends: the value holds only this page's results.
                viewModel.feedData.value = moreFeedResult
            }

            is ApiResult.Error -> {
                viewModel.refreshTrigger.value = Unit
            }
        }
    }
}
