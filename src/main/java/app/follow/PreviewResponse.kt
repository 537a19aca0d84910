/*
 * Holds one media preview that Gson fills from JSON and that Android can pass between components
 * as a Parcelable. writeToParcel writes the fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 */
package app.follow

import android.os.Parcel
import android.os.Parcelable
import app.model.EmptyParcelable
import com.google.gson.annotations.SerializedName

data class PreviewResponse(
    @SerializedName("caption")
    val caption: String,
    @SerializedName("content_type")
    val contentType: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("media")
    val media: String,
    @SerializedName("status")
    val status: Int,
    @SerializedName("thumbnail")
    val thumbnail: String?,
    @SerializedName("image")
    val image: String?,
    var isPlaying: Boolean?,
): EmptyParcelable(), Parcelable {

    companion object CREATOR : Parcelable.Creator<PreviewResponse> {
        /**
         * For isPlaying, it reads a presence marker first: zero yields null, otherwise the next
         * int gives the Boolean. The !! on caption, id and media throws if a null string was
         * written.
         */
        override fun createFromParcel(parcel: Parcel) = PreviewResponse(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        )

        override fun newArray(size: Int) = arrayOfNulls<PreviewResponse>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caption)
        parcel.writeInt(contentType)
        parcel.writeString(id)
        parcel.writeString(media)
        parcel.writeInt(status)
        // thumbnail and image may be null, and Parcel string reads return that null.
        parcel.writeString(thumbnail)
        parcel.writeString(image)
        // A presence marker precedes the value; a null value writes only the marker
        val isPlaying = isPlaying
        if (isPlaying != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isPlaying) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }


}
