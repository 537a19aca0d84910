/*
 * Gson-mapped, parcelable author of a comment, with profile fields, follow state and a verified
 * flag. userID, bio and followerCount may be null, and followerCount is the only field that can be
 * reassigned. id and userID are read from separate JSON keys.
 */
package app.comment.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class User(
    @SerializedName("dp")
    val dp: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("userID")
    val userID: String?,
    @SerializedName("bio")
    val bio: String?,
    @SerializedName("isFollowed")
    val isFollowed: Boolean,
    @SerializedName("follower_count")
    var followerCount: Int?,
    @SerializedName("verified")
    val verified: Boolean
) : Parcelable
