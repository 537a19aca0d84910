/*
 * Carries a discover category result between Android components as a Parcelable. writeToParcel
 * flattens the name, count string, preview list and optional song into a Parcel, and the nested
 * creator reads them back in that same order. Preview items and the song use their own parcel
 * code. Any change to the field order has to be made in both writeToParcel and createFromParcel.
 */
package app.discover.categories

import android.os.Parcel
import android.os.Parcelable
import app.feed.response.FeedResult
import app.music.model.MusicResult
import com.google.gson.annotations.SerializedName

data class DiscoverCategoriesResult(
    @SerializedName("name")
    val name: String,
    @SerializedName("content_count_str")
    val contentCountStr: String,
    @SerializedName("preview")
    val preview: List<FeedResult>,
    @SerializedName("song")
    val song: MusicResult? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            writeString(contentCountStr)
            // The size prefix tells the reader how many FeedResult records follow; a value of 3
            // here leads to three createFromParcel calls on the read side.
            writeInt(preview.size)
            preview.forEach {
                it.writeToParcel(dest, 0)
            }

            // Because the song is nullable, a flag of 1 marks that a song record follows and 0
            // marks that none does.
            if (song != null) {
                writeInt(1)
                song.writeToParcel(dest, 0)
            } else {
                writeInt(0)
            }
        }
    }

    override fun toString(): String {
        return "NewDiscoverCategoriesResult(name=$name, contentCountStr=$contentCountStr, preview=$preview, song=$song)"
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DiscoverCategoriesResult> =
            DiscoverCategoriesResultCreator()
    }

    class DiscoverCategoriesResultCreator : Parcelable.Creator<DiscoverCategoriesResult> {
        override fun createFromParcel(parcel: Parcel): DiscoverCategoriesResult {

            val name = parcel.readString()
            val contentCountStr = parcel.readString()
            val previewSize = parcel.readInt()
            // The list capacity is preallocated from the size prefix.
            val previewItems = ArrayList<FeedResult>(previewSize)
            for (i in 0 until previewSize) {
                previewItems.add(FeedResult.CREATOR.createFromParcel(parcel))
            }


            // This reads the flag written by writeToParcel; only 0 gives null, and any other value
            // reads a MusicResult.
            val song = if (parcel.readInt() == 0) null
            else MusicResult.CREATOR.createFromParcel(parcel)

            return DiscoverCategoriesResult(name, contentCountStr, previewItems, song)
        }

        override fun newArray(size: Int): Array<DiscoverCategoriesResult?> {
            return arrayOfNulls(size)
        }

    }
}
