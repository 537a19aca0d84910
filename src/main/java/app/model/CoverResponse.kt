/*
 * One page of cover items from Gson, with nullable next and previous strings alongside the
 * nullable results list.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CoverResponse(
        @field:SerializedName("next")
        var next: String?,

        @field:SerializedName("previous")
        var previous: String?,

        @field:SerializedName("results")
        var results: List<CoverItemResult>?
)
