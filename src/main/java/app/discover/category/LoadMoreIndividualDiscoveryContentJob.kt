/*
 * Requests the next page keyed by the model's stored hashtag, then passes the response's next
 * value to updateHashtag and posts results, or posts null for both on error.
 */
package app.discover.category

import app.api.ApiResult
import com.daltedor.videos.discover.newdiscover.CategoryDetailViewModel

suspend fun loadMoreIndividualDiscoveryContentJob(model: CategoryDetailViewModel) {
    val result = model.repo.getMoreIndividualDiscoveryContent(model.hashtag)
    if (result is ApiResult.Success) {
        model.updateHashtag(result.data.next)
        model.mutableContent.postValue(result.data.results)
    } else if (result is ApiResult.Error) {
        model.mutableContent.postValue(null)
        model.updateHashtag(null)
    }
}
