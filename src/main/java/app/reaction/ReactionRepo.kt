/*
 * Sends a reaction of a given type for a label through ApiService and returns the outcome as an
 * ApiResult.
 */
package app.reaction

import app.api.ApiResult
import app.api.ApiService
import app.util.ViewUtils

class ReactionRepo(private val apiClient: ApiService) {

    suspend fun addReaction(reactionType: ReactionType?,
                            label: String): ApiResult<Any> {
        var unit: ApiResult<Any>? = null

        // Both callbacks store their ApiResult in unit, which is returned after safeApiCall
        // finishes.
        ViewUtils.safeApiCall(
            {
                apiClient.reactToContent(label, reactionType!!.value)
            },
            {
                unit = it
            },
            {
                unit = it
            }
        )

        return unit!!
    }
}
