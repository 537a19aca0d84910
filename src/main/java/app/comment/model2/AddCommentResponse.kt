/*
 * Holds the comment returned after adding one, which Gson fills from the JSON field "comment".
 * Equality and hashing depend only on that one value.
 */
package app.comment.model2

import app.comment.model.CommentResult
import com.google.gson.annotations.SerializedName

class AddCommentResponse {


    @SerializedName("comment")
    var commentResult: CommentResult? = null

    override fun equals(other: Any?): Boolean {
        return (this === other) || ((other is AddCommentResponse) &&
                commentResult == other.commentResult)
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 when commentResult is null.
        val result: Int = commentResult.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddCommentResponse(commentResult=" + commentResult + ")"
    }


}
