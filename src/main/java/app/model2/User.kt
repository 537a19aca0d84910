/*
 * Gson model of a user profile, parcelled field by field in declaration order. Nullable strings go
 * through writeString and readString directly, while the nullable follower count gets a presence
 * flag, so the reader must consume the same number of ints the writer produced.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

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
    @SerializedName("is_followed")
    val isFollowed: Boolean,
    @SerializedName("follower_count")
    var followerCount: Int?,
    @SerializedName("verified")
    val verified: Boolean,
    @SerializedName("content_count")
    val contentCount: Int
):Parcelable {
    /**
     * Consumes the flag, then a second int only when the flag is nonzero.
     */
    private constructor(parcel: Parcel) : this(
        dp = parcel.readString()!!,
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        username = parcel.readString()!!,
        userID = parcel.readString(),
        bio = parcel.readString(),
        isFollowed = parcel.readInt() != 0,
        followerCount = if (parcel.readInt() != 0) parcel.readInt() else null,
        verified = parcel.readInt() != 0,
        contentCount = parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dp)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(username)
        parcel.writeString(userID)
        parcel.writeString(bio)
        // Booleans are stored as 1 or 0 and decoded with a nonzero test.
        parcel.writeInt(if (isFollowed) 1 else 0)
        // A present count writes two ints, flag then value, such as 1 then 42; a null count writes
        // only 0. Dropping the flag would shift verified and contentCount by one int when read.
        if (followerCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(followerCount!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (verified) 1 else 0)
        parcel.writeInt(contentCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
