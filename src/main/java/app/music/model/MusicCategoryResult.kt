/*
 * Gson model of a music category with id, name and icon, made Parcelable by hand so it can be
 * passed through Bundles and Intents. writeToParcel and the creator must keep the same field
 * order.
 */
package app.music.model

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

data class MusicCategoryResult(
  @SerializedName("id")
  val id: String,

  @SerializedName("name")
  val name: String,

  @SerializedName("icon")
  val icon: String
) : Parcelable {
  companion object {
    @JvmField
    val CREATOR: Creator<MusicCategoryResult> = MusicCategoryResultCreator()
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(id)
      writeString(name)
      writeString(icon)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  internal class MusicCategoryResultCreator : Creator<MusicCategoryResult> {
    /**
     * Reads in the order writeToParcel writes: id, name, icon. Each !! throws if the parcel holds
     * a null string, because all three fields are non-null.
     */
    override fun createFromParcel(source: Parcel) = MusicCategoryResult(
      id = source.readString()!!,
      name = source.readString()!!,
      icon = source.readString()!!
    )

    /**
     * The Creator contract requires an array of the given size, filled with nulls.
     */
    override fun newArray(size: Int) = arrayOfNulls<MusicCategoryResult>(size)
  }
}
