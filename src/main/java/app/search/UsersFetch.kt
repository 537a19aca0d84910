/*
 * Loads the users listing and, on success, records whether more pages follow and their cursor
 * before posting the results; failures leave the view model untouched.
 */
package app.search

import app.api.ApiResult
import com.daltedor.videos.search.DiscoverViewModel

class UsersFetch(private val model: DiscoverViewModel) {

    suspend fun fetch() {
        when (val results = model.searchRepo.getUsers()) {
            is ApiResult.Success -> {
                val response = results.data
                model.isLoading = response.next != null
                model.query = response.next
                model.results.postValue(response.results)
            }
            is ApiResult.Error -> {
            }
        }
    }
}
