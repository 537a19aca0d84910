/*
 * Fetches more trending hashtags for the view model's stored query. It then posts the results and
 * stores the response's next as the new query.
 */
package app.search.hashtag

import com.daltedor.videos.search.hashtags.HashtagViewModel
import app.api.ApiResult

class MoreTrendingHashtagsLoader(viewModel: HashtagViewModel) {

    private val model: HashtagViewModel = viewModel

    suspend fun load() {
        // model.query must already be set, for example as next by an earlier load. An error result
        // changes nothing.
        val response = model.repo.getMoreTrendingHashtags(model.query!!)
        if (response is ApiResult.Success) {
            model.query = response.data.next
            model.mutableHashtags.postValue(response.data.results)
        }
    }
}
