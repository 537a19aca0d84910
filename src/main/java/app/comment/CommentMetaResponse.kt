/*
 * Carries a post's image, caption, author and comment count as a Parcelable. The fields are
 * written and read one by one in a fixed order.
 */
package app.comment

import android.os.Parcel
import android.os.Parcelable

data class CommentMetaResponse(
    val image: String,
    val caption: String,
    val userName: String,
    var numOfComments: Int,
    val userID: String,
): Parcelable {
    /**
     * The reads must follow writeToParcel's order exactly. Every string is asserted non-null, so a
     * null string in the parcel throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(caption)
        parcel.writeString(userName)
        parcel.writeInt(numOfComments)
        parcel.writeString(userID)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentMetaResponse> {
        override fun createFromParcel(parcel: Parcel): CommentMetaResponse {
            return CommentMetaResponse(parcel)
        }

        override fun newArray(size: Int): Array<CommentMetaResponse?> {
            return arrayOfNulls(size)
        }
    }
}
