/*
 * Gson model of a post's creator with four strings and a mutable follow flag, parcelled as the
 * strings and then the flag as an int.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostsCreator(
    @SerializedName("dp")
    val dp: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("is_followed")
    var isFollowed: Boolean

):Parcelable {
    /**
     * The flag is read as true for any nonzero int, matching the 1 or 0 written by writeToParcel;
     * the string order is dp, id, name, username.
     */
    private constructor(parcel: Parcel) : this(
        dp = parcel.readString()!!,
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        username = parcel.readString()!!,
        isFollowed = parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dp)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(username)
        // True is stored as 1 and false as 0 so the constructor can decode it with a nonzero test.
        val code = if (isFollowed) 1 else 0
        parcel.writeInt(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostsCreator> {
        override fun createFromParcel(parcel: Parcel): PostsCreator {
            return PostsCreator(parcel)
        }

        override fun newArray(size: Int): Array<PostsCreator?> {
            return arrayOfNulls(size)
        }
    }
}
