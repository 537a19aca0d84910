/*
 * Loads further search results for the view model's stored query. Each entry wraps a hashtag, so
 * it unwraps them into HashtagInfo items before posting.
 */
package app.search.hashtag

import com.daltedor.videos.search.hashtags.HashtagViewModel
import app.api.ApiResult
import app.hashtag.model.HashtagInfo

class SearchMoreTrendingLoader(viewModel: HashtagViewModel) {

    private val model: HashtagViewModel = viewModel

    suspend fun load() {
        val response = model.repo.searchMoreTrendingHashtags(model.query!!)
        if (response is ApiResult.Success) {
            model.query = response.data.next
            val results = ArrayList<HashtagInfo>()
            // A null results list posts an empty list, and entries with a null result are dropped.
            // Three entries with one null post two items.
            response.data.results?.forEach { trendingHashtagsResult ->
                trendingHashtagsResult.result?.let { results.add(it) }
            }
            model.mutableHashtags.postValue(results)
        }
    }
}
