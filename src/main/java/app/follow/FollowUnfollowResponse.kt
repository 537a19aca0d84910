/*
 * Gson-mapped follow or unfollow reply: a nullable result, a category flag and a message.
 */
package app.follow

import com.google.gson.annotations.SerializedName

data class FollowUnfollowResponse(
    @SerializedName("result")
    var result: FollowOrUnfollowResult?,
    @SerializedName("category")
    var category: Boolean,
    @SerializedName("message")
    var message: String?,
)
