/*
 * Gson model pairing comment text with its author as a User, parcelled as the text followed by the
 * user's own fields.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Comment(
    @SerializedName("comment_text")
    val comment: String,
    @SerializedName("user")
    val user: User
): Parcelable {
    /**
     * The User is read in place right after the text, matching writeToParcel, which writes it
     * inline rather than as a typed Parcelable.
     */
    private constructor(parcel: Parcel) : this(
        comment = parcel.readString()!!,
        user = User.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(comment)
        user.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            return Comment(parcel)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }
}
