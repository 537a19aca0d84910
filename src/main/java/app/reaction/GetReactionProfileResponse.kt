/*
 * Gson model of a "next" string and a list of ProfileReactionResult, both nullable.
 */
package app.reaction

import com.google.gson.annotations.SerializedName

data class GetReactionProfileResponse (
    @SerializedName("next")
    var next: String?,
    @SerializedName("results")
    var results: List<ProfileReactionResult>?
)
