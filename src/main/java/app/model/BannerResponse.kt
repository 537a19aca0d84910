/*
 * Gson-mapped banner reply: an optional message plus a nullable list of results.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class BannerResponse(
        @field:SerializedName("message")
        var message: String?,

        @field:SerializedName("result")
        var results: List<BannerResult>?
)
