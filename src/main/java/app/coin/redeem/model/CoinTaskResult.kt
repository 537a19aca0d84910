/*
 * Gson model of one coin task: its description, completion flag and value string.
 */
package app.coin.redeem.model

import com.google.gson.annotations.SerializedName

data class CoinTaskResult(
    @SerializedName("description")
    var description: String?,
    @SerializedName("is_completed")
    var isCompleted: Boolean,
    @SerializedName("value")
    var value: String?
)
