/*
 * Holds a feed item's category as Gson reads it from JSON, and lets it pass through an Android
 * Parcel.
 */
package app.feed.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeedCategory(

    @SerializedName("icon")
    val icon: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("content_count")
    val contentCount: Int

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FeedCategory> {

        override fun createFromParcel(parcel: Parcel): FeedCategory {
            // Reads in the order writeToParcel writes, three strings then the count, so a change
            // to one side must be made to the other.
            return FeedCategory(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FeedCategory?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(contentCount)
    }

    /**
     * No file descriptors are written.
     */
    override fun describeContents(): Int = 0

}
