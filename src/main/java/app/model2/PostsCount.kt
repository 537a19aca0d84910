/*
 * Gson model of six engagement counters on a post, parcelled as six ints in a fixed order. The
 * class overrides the data class equals and hashCode with its own pair, both built from all six
 * counts, so two instances with equal counts match.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PostsCount(
    @SerializedName("comment_count")
    var commentCount: Int,
    @SerializedName("like_count")
    var likeCount: Int,
    @SerializedName("save_count")
    var saveCount: Int,
    @SerializedName("share_count")
    var shareCount: Int,
    @SerializedName("view_count")
    var viewCount: Int,
    @SerializedName("whatsapp_count")
    var whatsappCount: Int
): Parcelable {
    /**
     * Reads the six ints in writeToParcel's order: comment, like, save, share, view, whatsapp.
     */
    private constructor(parcel: Parcel) : this(
        commentCount = parcel.readInt(),
        likeCount = parcel.readInt(),
        saveCount = parcel.readInt(),
        shareCount = parcel.readInt(),
        viewCount = parcel.readInt(),
        whatsappCount = parcel.readInt()
    ) {
    }

    /**
     * A null or a non-PostsCount makes the safe cast yield null, so equals returns false. Since
     * the counts are var, changing one after the object is stored in a hash-based set or map
     * changes its hash code.
     */
    override fun equals(other: Any?): Boolean {
        val count = other as? PostsCount ?: return false
        return count.commentCount == commentCount && count.likeCount == likeCount &&
                count.saveCount == saveCount && count.shareCount == shareCount &&
                count.viewCount == viewCount && count.whatsappCount == whatsappCount
    }

    // Built from the six counts, as equals compares them
    override fun hashCode(): Int {
        return java.util.Objects.hash(commentCount, likeCount, saveCount, shareCount, viewCount, whatsappCount)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commentCount)
        parcel.writeInt(likeCount)
        parcel.writeInt(saveCount)
        parcel.writeInt(shareCount)
        parcel.writeInt(viewCount)
        parcel.writeInt(whatsappCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostsCount> {
        override fun createFromParcel(parcel: Parcel): PostsCount {
            return PostsCount(parcel)
        }

        override fun newArray(size: Int): Array<PostsCount?> {
            return arrayOfNulls(size)
        }
    }
}
