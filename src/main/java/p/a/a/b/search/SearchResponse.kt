/*
 * Gson model wrapping search results with the backend's next and previous values, any of which may
 * be null.
 */
package p.a.a.b.search

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName("next")
    var next: String?,
    @SerializedName("previous")
    var previous: String?,
    @SerializedName("results")
    var results: List<SearchResult>?
)
