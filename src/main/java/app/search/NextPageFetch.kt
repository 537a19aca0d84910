/*
 * Loads the page after the one named by the view model's query cursor and posts its results.
 */
package app.search

import app.api.ApiResult
import com.daltedor.videos.search.DiscoverViewModel

class NextPageFetch(private val viewModel: DiscoverViewModel) {

    suspend fun fetch() {
        // Requires a non-null cursor from an earlier response, or the !! throws.
        val nextQueryPar = viewModel.query!!
        when (val results = viewModel.searchRepo.getNextPage(nextQueryPar)) {
            is ApiResult.Success -> {
                val response = results.data
                viewModel.isLoading = response.next != null
                viewModel.query = response.next
                viewModel.results.postValue(response.results)
            }
            is ApiResult.Error -> {
                viewModel.isLoading = true
            }
        }
    }
}
