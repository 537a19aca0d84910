/*
 * A Parcelable that carries no data. Writing stores the single int 1, and the creator builds a
 * fresh instance when it reads a nonzero value or returns null when it reads 0.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

open class EmptyParcelable : Parcelable {
    constructor()

    // Marker telling the creator that an instance was written
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR = EmptyParcelableCreator()

    }

    class EmptyParcelableCreator : Parcelable.Creator<EmptyParcelable> {
        override fun createFromParcel(parcel: Parcel): EmptyParcelable? {
            return if (parcel.readInt() != 0) EmptyParcelable() else null
        }

        override fun newArray(size: Int): Array<EmptyParcelable?> = arrayOfNulls(size)
    }


}
