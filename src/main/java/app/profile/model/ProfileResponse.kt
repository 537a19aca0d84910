/*
 * Holds a user profile that Gson maps from JSON through the SerializedName keys and that is passed
 * around as a Parcelable. The Parcel constructor and writeToParcel must handle the fields in the
 * same order. Each nullable non-string field (gender, isFollowed and preview) comes after an int
 * flag: 1 means present and 0 means null. The reader reads that field's data only when the flag is
 * nonzero.
 */
package app.profile.model

import android.os.Parcel
import android.os.Parcelable
import app.follow.PreviewResponse
import app.model.EmptyParcelable
import app.model.Gender
import com.google.gson.annotations.SerializedName

data class ProfileResponse(
    @SerializedName("bio") var bio: String?,
    @SerializedName("city") var city: String?,
    @SerializedName("dob") var dob: String?,
    @SerializedName("dp") var dp: String,
    @SerializedName("email") var email: String?,
    @SerializedName("follower_count") val followerCount: Int,
    @SerializedName("following_user_count") val followingUserCount: Int,
    @SerializedName("gender") var gender: Gender?,
    @SerializedName("id") val id: String,
    @SerializedName("is_authenticated") val isAuthenticated: Boolean,
    @SerializedName("name") var name: String?,
    @SerializedName("profile_banner") var banner: String?,
    @SerializedName("no_of_following") val noOfFollowing: Int,
    @SerializedName("no_of_likes") val noOfLikes: Int,
    @SerializedName("no_of_uploads") val noOfUploads: Int,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("username") var username: String,
    @SerializedName("verified") val verified: Boolean,
    @SerializedName("is_followed") var isFollowed: Boolean?,
    @SerializedName("received_likes") var receivedLikes: Int,
    @SerializedName("preview") var preview: List<PreviewResponse>?
): EmptyParcelable(), Parcelable {
    /**
     * This reads fields in exactly writeToParcel's order. dp, id and username are asserted
     * non-null and throw if the parcel holds null for them. A new field must be added at the same
     * spot in both places.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
            .takeIf { it != 0 }?.let { Gender.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt()
            .takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt(),
        parcel.readInt()
            .takeIf { it != 0 }?.let { mutableListOf<PreviewResponse>().apply { repeat(parcel.readInt()) { add(PreviewResponse.CREATOR.createFromParcel(parcel)) } } })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bio)
        parcel.writeString(city)
        parcel.writeString(dob)
        parcel.writeString(dp)
        parcel.writeString(email)
        parcel.writeInt(followerCount)
        parcel.writeInt(followingUserCount)
        // Writes flag 1 followed by Gender's own parcel data, or just 0 when gender is null.
        gender?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(id)
        // Booleans are stored as 1 or 0, and the reader turns them back with != 0.
        parcel.writeInt(if (isAuthenticated) 1 else 0)
        parcel.writeString(name)
        parcel.writeString(banner)
        parcel.writeInt(noOfFollowing)
        parcel.writeInt(noOfLikes)
        parcel.writeInt(noOfUploads)
        parcel.writeString(phoneNumber)
        parcel.writeString(username)
        parcel.writeInt(if (verified) 1 else 0)
        // Takes two ints when set: true gives 1,1 and false gives 1,0. Null gives a single 0.
        isFollowed?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(receivedLikes)
        // Writes the flag, the size and then each item. A list of 2 gives 1, 2, item, item, and an
        // empty list gives 1, 0. The reader's repeat over the size rebuilds the list as a mutable
        // list.
        preview?.run {
            parcel.writeInt(1)
            parcel.writeInt(size)
            forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ProfileResponse> {
        override fun createFromParcel(parcel: Parcel): ProfileResponse {
            return ProfileResponse(parcel)
        }

        override fun newArray(size: Int): Array<ProfileResponse?> {
            return arrayOfNulls(size)
        }
    }
}
