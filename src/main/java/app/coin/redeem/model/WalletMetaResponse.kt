/*
 * Gson-parsed wallet summary, made Parcelable by hand; writeToParcel and the creator must keep
 * identical field order and types.
 */
package app.coin.redeem.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WalletMetaResponse(
    @SerializedName("coins")
    val coins: String,
    @SerializedName("result")
    val result: String,
    @SerializedName("currency_value_str")
    val valueInCurrency: String,
    @SerializedName("currency_value_int")
    val valueInCurrencyInt: Double,
) : Parcelable {

    class WalletMetaResponseCreator : Parcelable.Creator<WalletMetaResponse> {
        /**
         * Reads in the order writeToParcel wrote: three strings, then the double; a null parcel or
         * null string throws through the !! operators.
         */
        override fun createFromParcel(parcel: Parcel?): WalletMetaResponse = with(parcel!!) {
            WalletMetaResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<WalletMetaResponse?> =
            arrayOfNulls(size)
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coins)
        parcel.writeString(result)
        parcel.writeString(valueInCurrency)
        parcel.writeDouble(valueInCurrencyInt)
    }

    companion object {
        @JvmField
        val CREATOR = WalletMetaResponseCreator()
    }
}
