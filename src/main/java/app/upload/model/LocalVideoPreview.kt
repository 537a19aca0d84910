/*
 * Parcelable pair of a caption and an optional video Uri, written and read by hand so it can
 * travel between Android components.
 */
package app.upload.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class LocalVideoPreview(val caption: String, val videoUri: Uri?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caption)
        parcel.writeParcelable(videoUri, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocalVideoPreview> {
        override fun createFromParcel(parcel: Parcel): LocalVideoPreview {
            return LocalVideoPreview(
                parcel.readString()!!,
                parcel.readParcelable<Uri>(LocalVideoPreview::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<LocalVideoPreview?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "LocalVideoPreviewResponse(caption=$caption, videoUri=$videoUri)"
    }

}
