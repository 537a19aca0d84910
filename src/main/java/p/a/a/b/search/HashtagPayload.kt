/*
 * Gson model mapping the JSON key "payload" to the property result, which holds one hashtag.
 */
package p.a.a.b.search

import app.hashtag.model.HashtagInfo
import com.google.gson.annotations.SerializedName

data class HashtagPayload(
    @SerializedName("payload")
    var result: HashtagInfo?
)
