/*
 * Loads the next page on demand: category content while the category view model has a hashtag,
 * otherwise a feed page if the feed view model has more.
 */
package app.discover.category

import androidx.lifecycle.viewModelScope
import app.feed.FeedMoreContentCoroutine
import kotlinx.coroutines.launch

class FeedLoadMoreAction(private val host: CategoryDetailFragment) : Function0<Unit> {
    override fun invoke() {
        val vm = host.categoryViewModel
        if (vm.hasHashtag) {
            val viewModel = host.categoryViewModel
            // Cleared before launching so a call during this request does not launch it again.
            viewModel.hasHashtag = false
            viewModel.viewModelScope.launch {
                loadMoreIndividualDiscoveryContentJob(viewModel)
            }
        } else {
            val viewModel = host.feedViewModel
            if (viewModel.hasMore) {
                viewModel.hasMore = false
                viewModel.viewModelScope.launch {
                    FeedMoreContentCoroutine(viewModel)()
                }
            }
        }
    }
}
