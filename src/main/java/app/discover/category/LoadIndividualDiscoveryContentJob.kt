/*
 * Fetches category content for a key, then on success passes the response's next value to
 * updateHashtag and posts its results; on error posts null and passes null.
 */
package app.discover.category

import app.api.ApiResult
import com.daltedor.videos.discover.newdiscover.CategoryDetailViewModel

suspend fun loadIndividualDiscoveryContentJob(model: CategoryDetailViewModel, contentKey: String) {
    val result = model.repo.getIndividualDiscoveryContent(contentKey)
    if (result is ApiResult.Success) {
        model.updateHashtag(result.data.next)
        model.mutableContent.postValue(result.data.results)
    } else if (result is ApiResult.Error) {
        model.mutableContent.postValue(null)
        model.updateHashtag(null)
    }
}
