/*
 * Gson model holding the "result" list of FeedResult, null when the key is absent.
 */
package app.model2

import app.feed.response.FeedResult
import com.google.gson.annotations.SerializedName

data class SingleContentResponse(
    @SerializedName("result")
    var result: List<FeedResult>?
)
