/*
 * Gson model grouping top users, contents and hashtags in one response; the JSON key "hashtags"
 * fills the property topics, so renaming that property must keep the annotation.
 */
package p.a.a.b.search

import app.feed.response.FeedResult
import app.model.FollowerItemResult.FollowItemResultPayload
import app.hashtag.model.HashtagInfo
import com.google.gson.annotations.SerializedName

data class TopContentResponse(
    @SerializedName("users")
    var users: List<FollowItemResultPayload>?,
    @SerializedName("contents")
    var contents: List<FeedResult>?,
    @SerializedName("hashtags")
    var topics:List<HashtagInfo>?
)
