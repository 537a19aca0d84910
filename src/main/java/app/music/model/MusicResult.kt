/*
 * Gson model of a remote track with id, media, name and optional icon. It is a MusicItem and is
 * made Parcelable by hand, with the companion CREATOR rebuilding it from a parcel.
 */
package app.music.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

data class MusicResult(
  @SerializedName("id")
  val id: String,

  @SerializedName("media")
  val media: String,

  @SerializedName("name")
  val name: String,

  @SerializedName("icon")
  val icon: String?
) : MusicItem(), Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(id)
      writeString(media)
      writeString(name)
      writeString(icon)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Creator<MusicResult> = MusicResultCreator()
  }

  internal class MusicResultCreator : Creator<MusicResult> {
    /**
     * The order must match writeToParcel: id, media, name, icon. icon is the only nullable field,
     * so it alone is read without !!, and a null written there comes back as null.
     */
    override fun createFromParcel(source: Parcel) = MusicResult(
      id = source.readString()!!,
      media = source.readString()!!,
      name = source.readString()!!,
      icon = source.readString()
    )

    override fun newArray(size: Int) = arrayOfNulls<MusicResult>(size)
  }
}
