/*
 * Gson model of a task list holding next and previous strings and nullable results.
 */
package app.coin.redeem.model

import com.google.gson.annotations.SerializedName

data class CoinTasksResponse(
    @SerializedName("next")
    var next: String?,
    @SerializedName("previous")
    var previous: String?,
    @SerializedName("results")
    var results: List<CoinTaskResult>?
)
