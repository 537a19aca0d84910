/*
 * Exposes four user queries as suspend calls that each return ApiResult<SearchResponse>: top
 * users, more top users, a filtered search and more search results. A success wraps the response's
 * data field in ApiResult.Success, and an error value from safeApiCall is returned as is.
 */
package app.userlist

import app.api.ApiResult
import app.api.ApiService
import p.a.a.b.search.SearchResponse
import app.util.ViewUtils.safeApiCall

class UserListRepo(private val apiClient: ApiService) {

    // Each call goes through safeApiCall; its success and error callbacks store the outcome returned afterwards.
     suspend fun getTopUsers(): ApiResult<SearchResponse> {
        // This is nullable because only the callbacks assign it.
        var result: ApiResult<SearchResponse>? = null
        safeApiCall(
            { apiClient.discoverUsers("search") },
            { result = ApiResult.Success(it.data) },
            { result = it }
        )
        // If neither callback assigned result, the !! throws NullPointerException instead of
        // returning.
        return result!!
    }

    suspend fun getMoreTopUsers(nextUrl : String): ApiResult<SearchResponse> {
        var result: ApiResult<SearchResponse>? = null
        safeApiCall(
            { apiClient.fetchUrlTopUsers(nextUrl) },
            { result = ApiResult.Success(it.data) },
            { result = it }
        )
        return result!!
    }

    /**
     * The params map is handed unchanged to searchFiltered.
     */
    suspend fun searchUser(params: Map<String, Any>): ApiResult<SearchResponse> {
        var result: ApiResult<SearchResponse>? = null
        safeApiCall(
            { apiClient.searchFiltered(params) },
            { result = ApiResult.Success(it.data) },
            { result = it }
        )
        return result!!
    }

    /**
     * This follows a search page's next link through fetchUrlUsers, while getMoreTopUsers uses
     * fetchUrlTopUsers.
     */
    suspend fun searchMoreUser(nextUrl: String) : ApiResult<SearchResponse> {
        var result: ApiResult<SearchResponse>? = null
        safeApiCall(
            { apiClient.fetchUrlUsers(nextUrl) },
            { result = ApiResult.Success(it.data) },
            { result = it }
        )
        return result!!
    }
}
