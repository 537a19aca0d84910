/*
 * Gson model for a list of content results plus the backend's nullable next value.
 */
package p.a.a.b.search

import com.google.gson.annotations.SerializedName

data class ContentResponse(
    @SerializedName("next")
    var next: String?,
    @SerializedName("results")
    var results: List<ContentResult>?
)
