/*
 * Holds one post as parsed by Gson and packs it into a Parcel by hand, field by field. A Parcel
 * carries no field names, so writeToParcel and CREATOR.createFromParcel must use the same order
 * and encodings. Any change to one side must be mirrored on the other.
 */
package app.di

import android.os.Parcel
import android.os.Parcelable
import app.model.EmptyParcelable
import app.model2.Comment
import app.model2.PostsCount
import app.model2.PostsCreator
import com.google.gson.annotations.SerializedName

data class PostsResult(
    @SerializedName("caption") val caption: String,
    @SerializedName("category") val category: List<PostsCategory>,
    @SerializedName("comment") val comment: Comment?,
    @SerializedName("content_type") val contentType: Int,
    @SerializedName("count") var count: PostsCount,
    @SerializedName("creator") val creator: PostsCreator,
    @SerializedName("height") val height: Int,
    @SerializedName("id") val id: String,
    @SerializedName("is_liked") var isLiked: Boolean,
    @SerializedName("media") val media: String?,
    @SerializedName("status") val status: Int,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("width") val width: Int
) : EmptyParcelable(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caption)
        // The list is written as its size followed by each category, so the reader knows how many
        // to read; two categories give 2 followed by six strings.
        parcel.writeInt(category.size)
        for (categoryItem in category)
            categoryItem.writeToParcel(parcel, 0)
        // The nullable comment is written as a flag of 1 followed by its data, or as a lone 0, and
        // the reader only reads comment data after a nonzero flag.
        if (comment != null) {
            parcel.writeInt(1)
            comment.writeToParcel(parcel, 0)
        }
        else
            parcel.writeInt(0)
        parcel.writeInt(contentType)
        count.writeToParcel(parcel, 0)
        creator.writeToParcel(parcel, 0)
        parcel.writeInt(height)
        parcel.writeString(id)
        // Booleans are stored as the ints 1 or 0; createFromParcel turns any nonzero value back
        // into true.
        parcel.writeInt(if (isLiked) 1 else 0)
        // media and thumbnail may be null; writeString accepts null and readString returns it, so
        // these two are read without !!.
        parcel.writeString(media)
        parcel.writeInt(status)
        parcel.writeString(thumbnail)
        parcel.writeString(timestamp)
        parcel.writeInt(width)
    }

    companion object CREATOR : Parcelable.Creator<PostsResult> {
        override fun createFromParcel(parcel: Parcel): PostsResult {
            // Non-null strings are read with !!, so a null here throws instead of building a post.
            val caption = parcel.readString()!!
            val categoryCount = parcel.readInt()
            val category = mutableListOf<PostsCategory>()
            for (i in 0 until categoryCount)
                category.add(PostsCategory.createFromParcel(parcel))
            val comment = if (parcel.readInt() != 0) Comment.createFromParcel(parcel) else null
            val contentType = parcel.readInt()
            val count = PostsCount.createFromParcel(parcel)
            val creator = PostsCreator.createFromParcel(parcel)
            val height = parcel.readInt()
            val id = parcel.readString()!!
            val isLiked = parcel.readInt() != 0
            val media = parcel.readString()
            val status = parcel.readInt()
            val thumbnail = parcel.readString()
            val timestamp = parcel.readString()!!
            val width = parcel.readInt()

            return PostsResult(
                caption,
                category,
                comment,
                contentType,
                count,
                creator,
                height,
                id,
                isLiked,
                media,
                status,
                thumbnail,
                timestamp,
                width
            )
        }

        override fun newArray(size: Int): Array<PostsResult?> = arrayOfNulls(size)
    }
}
