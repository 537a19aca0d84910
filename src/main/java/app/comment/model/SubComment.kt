/*
 * Reply summary attached to a comment: a sub-comment flag, one preview reply and the reply count.
 * The preview is itself a CommentResult, so this nesting can recurse.
 */
package app.comment.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class SubComment(
    @SerializedName("is_sub_comment")
    val subComment: Boolean,
    @SerializedName("preview")
    val commentPreview: CommentResult,
    @SerializedName("sub_comment_count")
    val subCommentCount: Int
) : Parcelable
