/*
 * Holds one feed post parsed from JSON, nesting its category, counters, creator and optional song.
 * writeToParcel writes the fields in a fixed order, nesting each object inline through its own
 * writeToParcel, and createFromParcel reads them back in that same order, so both must change
 * together.
 */
package app.feed.response

import android.os.Parcel
import android.os.Parcelable
import app.model.EmptyParcelable
import app.music.model.MusicResult
import com.google.gson.annotations.SerializedName

data class FeedResult(

    @SerializedName("caption")
    val caption: String,

    @SerializedName("category")
    val category: FeedCategory?,

    @SerializedName("count")
    var count: FeedCount,

    @SerializedName("creator")
    val creator: FeedCreator,

    @SerializedName("song")
    val song: MusicResult?,

    @SerializedName("id")
    val id: String,

    @SerializedName("thumbnail")
    val thumbnail: String?,

    @SerializedName("is_liked")
    var isLiked: Boolean,

    @SerializedName("media")
    val media: String,

    @SerializedName("status")
    val status: Int,

    @SerializedName("timestamp")
    val timestamp: String

) : EmptyParcelable(), Parcelable {

    companion object CREATOR : Parcelable.Creator<FeedResult> {

        override fun createFromParcel(parcel: Parcel): FeedResult {
            // A marker int comes before each optional object: nonzero means the object follows and
            // is read inline, zero means null with nothing to read, so the stream stays aligned.
            return FeedResult(
                parcel.readString(),
                parcel.readInt().let {
                    if (it != 0) FeedCategory.createFromParcel(parcel) else null
                },
                FeedCount.createFromParcel(parcel),
                FeedCreator.createFromParcel(parcel),
                parcel.readInt().let {
                    if (it != 0) MusicResult.CREATOR.createFromParcel(parcel) else null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FeedResult?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caption)
        // Optional values are preceded by a presence marker (1 = present, 0 = absent)
        if (category != null) {
            parcel.writeInt(1)
            category.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // count and creator are non-null, so they go without a marker and come back straight
        // through their own creators.
        count.writeToParcel(parcel, 0)
        creator.writeToParcel(parcel, 0)
        if (song != null) {
            parcel.writeInt(1)
            song.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(id)
        // thumbnail may be null; Parcel's writeString accepts null and readString returns it as
        // null.
        parcel.writeString(thumbnail)
        // isLiked goes as 1 or 0, read back as true for nonzero.
        parcel.writeInt(if (isLiked) 1 else 0)
        parcel.writeString(media)
        parcel.writeInt(status)
        parcel.writeString(timestamp)
    }

}
