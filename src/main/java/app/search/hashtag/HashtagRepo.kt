/*
 * Wraps three ApiService calls so each returns an ApiResult. It does this by storing whatever
 * value safeApiCall passes to its success or error callback in a local variable, then returning
 * it. The loaders in this package call these methods with a query, and they read the next and
 * results fields of the data.
 */
package app.search.hashtag

import app.api.ApiResult
import app.api.ApiService
import p.a.a.b.search.SearchHashtagResponse
import p.a.a.b.search.TrendingHashtagsResponse
import app.util.ViewUtils.safeApiCall

class HashtagRepo(private val apiClient: ApiService) {

    // safeApiCall reports the outcome only through its success and error callbacks
    suspend fun searchTrendingHashtags(query: String): ApiResult<SearchHashtagResponse> {
        var result: ApiResult<SearchHashtagResponse>? = null
        // Both callbacks write to the same local, so success and error are returned alike. The !!
        // below throws NullPointerException unless one callback ran before safeApiCall returned.
        safeApiCall(
            { apiClient.searchAll(query, 0) },
            { result = it },
            { result = it }
        )
        return result!!
    }

    /**
     * Same capture pattern, but the query is the only argument passed to the service call.
     */
    suspend fun searchMoreTrendingHashtags(query: String): ApiResult<SearchHashtagResponse> {
        var result: ApiResult<SearchHashtagResponse>? = null
        safeApiCall(
            { apiClient.fetchUrlBrief(query) },
            { result = it },
            { result = it }
        )
        return result!!
    }

    suspend fun getMoreTrendingHashtags(query: String): ApiResult<TrendingHashtagsResponse> {
        var result: ApiResult<TrendingHashtagsResponse>? = null
        safeApiCall(
            { apiClient.fetchUrlSuggestions(query) },
            { result = it },
            { result = it }
        )
        return result!!
    }
}
