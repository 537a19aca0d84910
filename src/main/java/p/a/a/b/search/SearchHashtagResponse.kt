/*
 * Gson model for a list of hashtag payloads plus the backend's nullable next value.
 */
package p.a.a.b.search

import com.google.gson.annotations.SerializedName

data class SearchHashtagResponse(
    @SerializedName("next")
    var next: String?,
    @SerializedName("results")
    var results: List<HashtagPayload>?
)
