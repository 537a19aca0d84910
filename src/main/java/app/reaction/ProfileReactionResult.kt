/*
 * Gson model pairing a FeedResult with its timestamp, kept as an unparsed string.
 */
package app.reaction

import app.feed.response.FeedResult
import com.google.gson.annotations.SerializedName

data class ProfileReactionResult(
    @SerializedName("content")
    var content: FeedResult?,
    @SerializedName("timestamp")
    var timestamp: String?
)
