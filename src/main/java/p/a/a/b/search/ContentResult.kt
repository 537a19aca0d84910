/*
 * Gson model wrapping one feed item found under the JSON key "payload".
 */
package p.a.a.b.search

import app.feed.response.FeedResult
import com.google.gson.annotations.SerializedName

data class ContentResult(
    @SerializedName("payload")
    var payload: FeedResult?,
)
