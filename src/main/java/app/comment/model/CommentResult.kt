/*
 * Gson-mapped, parcelable comment holding its text, id, timestamp, author, type code and an
 * optional nested sub-comment. Only the text can be reassigned.
 */
package app.comment.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class CommentResult(
    @SerializedName("comment_text")
    var commentText: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("user")
    val user: User,
    @SerializedName("comment_type")
    val commentType: Int,
    @SerializedName("sub_comment")
    val subComment: SubComment?
) : Parcelable
