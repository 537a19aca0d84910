/*
 * Gson model for a list of trending hashtags plus the backend's nullable next value.
 */
package p.a.a.b.search

import app.hashtag.model.HashtagInfo
import com.google.gson.annotations.SerializedName

data class TrendingHashtagsResponse(
    @SerializedName("next")
    var next:String?,
    @SerializedName("results")
    var results:List<HashtagInfo>?
)
