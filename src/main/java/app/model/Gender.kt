/*
 * Gender option holding a code and a name. It is mapped by Gson and passed through a Parcel as two
 * strings.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Gender(

        @field:SerializedName("code")
        var code: String,

        @field:SerializedName("name")
        val name: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.writeString(code)
        p0.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = GenderCreator()
    }

    class GenderCreator : Parcelable.Creator<Gender> {
        override fun createFromParcel(p0: Parcel): Gender {
            // Reads code first and then name, matching the order in writeToParcel; swapping the
            // order on either side would swap the two values.
            return Gender(p0.readString(), p0.readString())
        }

        override fun newArray(p0: Int): Array<Gender?> {
            return arrayOfNulls(p0)
        }

    }


}
