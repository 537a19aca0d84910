/*
 * Fetches the next page of content search results when the posts adapter asks for more, and
 * appends them through the view model's item LiveData.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import kotlinx.coroutines.launch

class LoadMoreAction(private val fragment: SearchPostsFragment) : () -> Unit {

    override fun invoke() {
        if (fragment.viewModel.isLoading) {
            // Cleared before launching, so further calls are ignored until a successful response
            // sets it again.
            fragment.viewModel.isLoading = false
            fragment.viewModel.viewModelScope.launch {
                val query = fragment.viewModel.query ?: ""
                when (val result = fragment.viewModel.searchRepo.searchMoreContent(query)) {
                    is ApiResult.Success -> {
                        fragment.viewModel.isLoading = result.data.next != null
                        // The next cursor becomes the query for the following call.
                        fragment.viewModel.query = result.data.next
                        fragment.viewModel.mutableItems.postValue(result.data.results.orEmpty().mapNotNull { it.payload })
                    }
                    is ApiResult.Error -> {

                    }
                }
            }
        }
    }
}
