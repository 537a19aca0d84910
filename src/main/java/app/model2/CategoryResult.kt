/*
 * Gson model of one category with id, name and icon strings, flattened into a Parcel as three
 * strings.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryResult(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: String
):Parcelable {
    /**
     * Reads the strings in the order writeToParcel wrote them, id, name, icon; reordering either
     * side would swap fields without any error.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        icon = parcel.readString()!!
    )

    /**
     * Writes no header, so a parent such as CategoryResponse can call it directly and read the
     * item back with CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryResult> {
        override fun createFromParcel(parcel: Parcel): CategoryResult {
            return CategoryResult(parcel)
        }

        override fun newArray(size: Int): Array<CategoryResult?> {
            return arrayOfNulls(size)
        }
    }
}
