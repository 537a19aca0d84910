/*
 * Holds a post's creator profile from JSON, with the follow state mutable. It passes through a
 * Parcel as strings and ints in one fixed order, with booleans carried as ints.
 */
package app.feed.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * JSON keys differ from some property names: dp fills profilePicture, id fills creatorId and name
 * fills displayName.
 */
data class FeedCreator(

    @SerializedName("dp")
    val profilePicture: String,

    @SerializedName("follower_count")
    val followerCount: Int,

    @SerializedName("following_user_count")
    val followingUserCount: Int,

    @SerializedName("id")
    val creatorId: String,

    @SerializedName("is_followed")
    var isFollowed: Boolean,

    @SerializedName("name")
    val displayName: String,

    @SerializedName("username")
    val username: String,

    @SerializedName("verified")
    val verified: Boolean

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FeedCreator> {

        override fun createFromParcel(parcel: Parcel): FeedCreator {
            // Order must match writeToParcel exactly; the two booleans come back true for any
            // nonzero int.
            return FeedCreator(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FeedCreator?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(profilePicture)
        parcel.writeInt(followerCount)
        parcel.writeInt(followingUserCount)
        parcel.writeString(creatorId)
        // Written as 1 or 0 since the creator tests for nonzero.
        parcel.writeInt(if (isFollowed) 1 else 0)
        parcel.writeString(displayName)
        parcel.writeString(username)
        parcel.writeInt(if (verified) 1 else 0)
    }

    override fun describeContents(): Int = 0

}
