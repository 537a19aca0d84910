/*
 * Wraps three feed requests so each returns an ApiResult<FeedResponse>, capturing whichever result
 * ViewUtils.safeApiCall hands to its success or error callback.
 */
package app.discover.category

import app.api.ApiResult
import app.api.ApiService
import app.feed.response.FeedResponse
import app.util.ViewUtils

class CategoryDetailRepo(private val apiClient: ApiService) {
    suspend fun getIndividualDiscoveryContent(hashtag: String): ApiResult<FeedResponse> {
        var result: ApiResult<FeedResponse>? = null
        // The outcome arrives through either the success or the error callback.
        ViewUtils.safeApiCall({ apiClient.getCategoryContent(hashtag) }, { result = it }, { result = it })
        // The non-null assertion holds only when safeApiCall has run one of the callbacks before
        // returning; if neither runs, this throws.
        return result!!
    }

    suspend fun getMoreIndividualDiscoveryContent(hashtag: String): ApiResult<FeedResponse> {
        var result: ApiResult<FeedResponse>? = null
        // The load-more job passes the view model's stored hashtag here.
        ViewUtils.safeApiCall({ apiClient.fetchUrlHome(hashtag) }, { result = it }, { result = it })
        return result!!
    }

    suspend fun getHashtagContent(hashtag: String): ApiResult<FeedResponse> {
        var result: ApiResult<FeedResponse>? = null
        ViewUtils.safeApiCall({ apiClient.getHashtagContent(hashtag) }, { result = it }, { result = it })
        return result!!
    }
}
