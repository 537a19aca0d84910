/*
 * Runs a query for a given page, then stores whether a next page exists and its cursor in the view
 * model before posting the results.
 */
package app.search

import app.api.ApiResult
import com.daltedor.videos.search.DiscoverViewModel

class SearchFetch(private val viewModel: DiscoverViewModel, private val parQuery: String, private val parPage: Int) {

    suspend fun fetch() {
        when (val results = viewModel.searchRepo.search(parQuery, parPage)) {
            is ApiResult.Success -> {
                val response = results.data
                viewModel.isLoading = response.next != null
                viewModel.query = response.next
                viewModel.results.postValue(response.results)
            }
            is ApiResult.Error -> {
            }
        }
    }
}
