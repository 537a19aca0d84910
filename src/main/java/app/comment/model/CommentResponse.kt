/*
 * Gson model of a comment page; next, previous and results all default to null.
 */
package app.comment.model

import com.google.gson.annotations.SerializedName

data class CommentResponse(
    @SerializedName("next")
    var next: String? = null,
    @SerializedName("previous")
    var previous: Any? = null,
    @SerializedName("results")
    var results: List<CommentResult>? = null
)
