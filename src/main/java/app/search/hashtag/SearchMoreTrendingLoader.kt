package app.search.hashtag

import com.daltedor.videos.search.hashtags.HashtagViewModel
import app.api.ApiResult
import p.a.a.b.search.HashtagPayload

class SearchMoreTrendingLoader(viewModel: HashtagViewModel) {

    private val model: HashtagViewModel = viewModel

    suspend fun load() {
        val response = model.repo.searchMoreTrendingHashtags(model.query)
        if (response is ApiResult.Success) {
            // Replacing query with next makes the following load fetch the page after this one.
            model.query = response.data.next
            val results = ArrayList<HashtagPayload>()
            // Only each result's payload is kept.
            response.data.results.forEach { trendingHashtagsResult ->
                results.add(trendingHashtagsResult.payload)
            }
            model.mutableHashtags.postValue(results)
        }
    }
}
