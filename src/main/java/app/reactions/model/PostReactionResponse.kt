/*
 * A Gson-mapped page of reactions, holding the next value, an untyped previous value, and the
 * result items, which default to an empty list.
 */
package app.reactions.model

import com.google.gson.annotations.SerializedName

data class PostReactionResponse(

	@field:SerializedName("next")
	var next: String? = null,

	@field:SerializedName("previous")
	var previous: Any? = null,

	@field:SerializedName("results")
	var results: List<ResultsItem> = emptyList()
)
