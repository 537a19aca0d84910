/*
 * Gson-mapped cover item: an integer id with an optional media string.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CoverItemResult(

        @field:SerializedName("id")
        var id: Int,

        @field:SerializedName("media")
        var media: String?
)
