/*
 * Gson model for a response whose "result" key holds a list of CategoryResult, made Parcelable so
 * it can travel in a Parcel. writeToParcel puts an item count first, then each item's own fields,
 * and the private constructor reads them back in that same order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CategoryResponse (
    @SerializedName("result")
    var results: List<CategoryResult>
):Parcelable {
    /**
     * Reads the count, then builds that many items through CategoryResult's creator, so two
     * results come back from an int 2 followed by six strings.
     */
    private constructor(parcel: Parcel) : this(
        results = parcel.readInt().let { count ->
            ArrayList<CategoryResult>(count).apply {
                repeat(count) { add(CategoryResult.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(results.size)
        for (result in results) {
            result.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryResponse> {
        override fun createFromParcel(parcel: Parcel): CategoryResponse {
            return CategoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<CategoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
