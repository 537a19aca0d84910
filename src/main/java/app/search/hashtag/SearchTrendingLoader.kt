/*
 * Runs a hashtag search for the query given at construction. It stores the response's next as the
 * view model's query, which the other loaders read with query!!, and posts the unwrapped hashtags.
 */
package app.search.hashtag

import com.daltedor.videos.search.hashtags.HashtagViewModel
import app.api.ApiResult
import app.hashtag.model.HashtagInfo

class SearchTrendingLoader(viewModel: HashtagViewModel, private val query: String) {

    private val model: HashtagViewModel = viewModel

    suspend fun load(){
        val response = model.repo.searchTrendingHashtags(this.query)
        if (response is ApiResult.Success) {
            model.query = response.data.next
            val results = ArrayList<HashtagInfo>()
            // Null results yield an empty list. Since postValue replaces the previous value,
            // observers then see no hashtags.
            response.data.results?.forEach { trendingHashtagsResult ->
                trendingHashtagsResult.result?.let { results.add(it) }
            }

            model.mutableHashtags.postValue(results)
        }
    }
}
