/*
 * Fetches post likes from the API and wraps the outcome in ApiResult, turning any thrown Throwable
 * into ApiResult.Error instead of letting it propagate.
 */
package app.likes

import app.api.ApiResult
import app.api.ApiService
import app.reactions.model.PostReactionResponse

class PostReactionRepo(val apiClient: ApiService) {
    /**
     * Loads the first page with getContentReactions.
     */
    suspend fun getPostLikes(url: String): ApiResult<PostReactionResponse> {
        return try {
            val result = apiClient.getContentReactions(url)
            ApiResult.Success(result)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }

    /**
     * Loads later pages with fetchUrlLikes, again using the given url.
     */
    suspend fun getNextPage(url: String): ApiResult<PostReactionResponse> {
        return try {
            val result = apiClient.fetchUrlLikes(url)
            ApiResult.Success(result)
        } catch (e: Throwable) {
            ApiResult.Error(e)
        }
    }
}
