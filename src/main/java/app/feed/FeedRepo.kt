/*
 * Fetches feed content from the API service, either by music id or from a follow-up URL, and
 * returns the outcome as an ApiResult.
 */
package app.feed

import app.api.ApiResult
import app.api.ApiService
import app.feed.response.FeedResponse
import app.util.ViewUtils

class FeedRepo(private val apiClient: ApiService) {

    suspend fun getContentByMusicId(musicId: String): ApiResult<FeedResponse> {
        var result: ApiResult<FeedResponse>? = null

        // Both callbacks store whatever ApiResult they receive. The !! below throws a
        // NullPointerException if safeApiCall returns without calling either one.
        ViewUtils.safeApiCall({ apiClient.getSongContent(musicId) }, {result = it}, {result = it})

        return result!!
    }

    suspend fun getMoreContent(url: String): ApiResult<FeedResponse> {
        var result: ApiResult<FeedResponse>? = null

        ViewUtils.safeApiCall({ apiClient.fetchUrlTrending(url) }, {result = it}, {result = it})

        return result!!
    }

}
