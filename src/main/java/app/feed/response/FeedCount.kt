/*
 * Holds a post's comment, like, share and view counters from JSON, with like and share open to
 * change. The four ints cross a Parcel in one fixed order, and equality and hashing use all four.
 */
package app.feed.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeedCount(

    @SerializedName("comment_count")
    val commentCount: Int,

    @SerializedName("like_count")
    var likeCount: Int,

    @SerializedName("share_count")
    var shareCount: Int,

    @SerializedName("view_count")
    val viewCount: Int

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<FeedCount> {

        override fun createFromParcel(parcel: Parcel): FeedCount {
            // Reads comment, like, share, view, matching the write order in writeToParcel.
            return FeedCount(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FeedCount?> = arrayOfNulls(size)
    }

    /**
     * Equal when all four counters match, so counts (3,10,1,50) and (3,10,1,50) compare equal even
     * as separate instances.
     */
    override fun equals(other: Any?): Boolean {
        other as FeedCount
        return other.commentCount == commentCount &&
                other.likeCount == likeCount &&
                other.shareCount == shareCount &&
                other.viewCount == viewCount
    }

    // Built from the four counters, as equals compares them
    override fun hashCode(): Int = java.util.Objects.hash(commentCount, likeCount, shareCount, viewCount)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commentCount)
        parcel.writeInt(likeCount)
        parcel.writeInt(shareCount)
        parcel.writeInt(viewCount)
    }

    override fun describeContents(): Int = 0

}
