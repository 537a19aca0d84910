/*
 * Holds a post category read from JSON by Gson names and moves it through a Parcel as three
 * strings.
 */
package app.di

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostsCategory(
    @SerializedName("icon") val icon: String,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
) : Parcelable {
    /**
     * Reads the strings in the same order writeToParcel writes them (icon, id, name); a null
     * string fails the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostsCategory> {
        override fun createFromParcel(parcel: Parcel) = PostsCategory(parcel)
        override fun newArray(size: Int): Array<PostsCategory?> = arrayOfNulls(size)
    }
}
