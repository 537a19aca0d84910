/*
 * Holds one page of feed results parsed from JSON, with the next and previous page links.
 */
package app.feed.response

import com.google.gson.annotations.SerializedName

data class FeedResponse(

    @SerializedName("next")
    var next: String? = null,

    @SerializedName("previous")
    var previous: Any? = null,

    @SerializedName("results")
    var results: List<FeedResult> = emptyList()

)
