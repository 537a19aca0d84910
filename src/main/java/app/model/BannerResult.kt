/*
 * One banner entry read by Gson: a media string, an optional link and redirect id, and integer
 * redirect and position values.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class BannerResult(
        @field:SerializedName("redirect")
        var redirect: Int,

        @field:SerializedName("media")
        var media: String?,

        @field:SerializedName("link")
        var link: String?,

        @field:SerializedName("redirect_id")
        var redirectId: String?,

        @field:SerializedName("position")
        var position: Int
)
