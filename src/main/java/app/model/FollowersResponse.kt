/*
 * One page of follow entries from Gson, with a nullable next string beside the results list.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class FollowersResponse(

        @field:SerializedName("next")
        var next: String?,

        @field:SerializedName("results")
        var results: List<FollowerItemResult>?
)
