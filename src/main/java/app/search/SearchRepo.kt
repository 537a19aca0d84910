/*
 * Wraps ApiService calls for discovering users, searching and paging, turning each into an
 * ApiResult instead of letting exceptions escape. getUsers, search and getNextPage catch any
 * Throwable themselves and map it to ApiResult.Error. searchContent and searchMoreContent instead
 * give ViewUtils.safeApiCall a setter for a local variable as both outcome callbacks and return
 * whatever was stored. No state is kept between calls apart from the injected client.
 */
package app.search

import app.api.ApiResult
import app.api.ApiService
import app.model.FollowersResponse
import p.a.a.b.search.ContentResponse
import app.util.ViewUtils
import com.daltedor.videos.R
import com.daltedor.videos.ShortyApp
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

class SearchRepo(private val apiClient: ApiService) {

    /**
     * Returns Success with the discover response; any thrown Throwable, cancellation included,
     * becomes an ApiResult.Error holding that exception.
     */
    suspend fun getUsers(): ApiResult<FollowersResponse> {
        return try {
            val response = apiClient.getUserDiscover()
            ApiResult.Success(response)
        } catch (e: Throwable) {
            // The error message is looked up, but the result only carries the exception
            when (e) {
                is CancellationException -> ApiResult.Error(e)
                is IOException -> {
                    ShortyApp.instance.getString(R.string.network_error)
                    ApiResult.Error(e)
                }
                is SocketTimeoutException -> {
                    ShortyApp.instance.getString(R.string.network_error)
                    ApiResult.Error(e)
                }
                else -> {
                    ShortyApp.instance.getString(R.string.something_went_wrong)
                    ApiResult.Error(e)
                }
            }
        }
    }

    /**
     * query and type go straight to the client's searchContent, and errors are handled exactly as
     * in getUsers.
     */
    suspend fun search(query: String, type: Int): ApiResult<FollowersResponse> {
        return try {
            val response = apiClient.searchContent(query, type)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            // The error message is looked up, but the result only carries the exception
            when (e) {
                is CancellationException -> ApiResult.Error(e)
                is IOException -> {
                    ShortyApp.instance.getString(R.string.network_error)
                    ApiResult.Error(e)
                }
                is SocketTimeoutException -> {
                    ShortyApp.instance.getString(R.string.network_error)
                    ApiResult.Error(e)
                }
                else -> {
                    ShortyApp.instance.getString(R.string.something_went_wrong)
                    ApiResult.Error(e)
                }
            }
        }
    }

    suspend fun searchContent(query: String): ApiResult<ContentResponse> {
        var res: ApiResult<ContentResponse>? = null
        // Both the success and failure callbacks write res, so whichever one safeApiCall invokes
        // decides the return value; the type argument is fixed at 2.
        ViewUtils.safeApiCall({ apiClient.searchWithType(query, 2) }, { t -> res = t }, { t -> res = t })
        // Throws NullPointerException if safeApiCall returns without calling either callback,
        // since res would still be null.
        return res!!
    }

    suspend fun searchMoreContent(url: String): ApiResult<ContentResponse> {
        var res: ApiResult<ContentResponse>? = null
        // Same capture pattern as searchContent, with the given url passed unchanged to
        // fetchUrlSearchPage; res!! likewise fails if no callback ran.
        ViewUtils.safeApiCall({ apiClient.fetchUrlSearchPage(url) }, { t -> res = t }, { t -> res = t })
        return res!!
    }

    /**
     * The url is passed as-is to fetchUrlFollowers; failures are wrapped as in getUsers.
     */
    suspend fun getNextPage(url: String): ApiResult<FollowersResponse> {
        return try {
            // Success wraps the followers response for that url; every exception branch below
            // returns an Error, so callers only need to check the result type.
            val response = apiClient.fetchUrlFollowers(url)
            ApiResult.Success(response)
        } catch (e: Throwable) {
            // The error message is looked up, but the result only carries the exception
            when (e) {
                is CancellationException -> ApiResult.Error(e)
                is IOException -> {
                    ShortyApp.instance.getString(R.string.network_error)
                    ApiResult.Error(e)
                }
                is SocketTimeoutException -> {
                    ShortyApp.instance.getString(R.string.network_error)
                    ApiResult.Error(e)
                }
                else -> {
                    ShortyApp.instance.getString(R.string.something_went_wrong)
                    ApiResult.Error(e)
                }
            }
        }
    }
}
