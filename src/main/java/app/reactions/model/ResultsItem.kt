/*
 * A Gson-mapped single reaction with its ID, timestamp string and reacting user. user has no
 * default and may be null.
 */
package app.reactions.model

import app.model2.User
import com.google.gson.annotations.SerializedName

data class ResultsItem(

	@field:SerializedName("reactionID")
	var reactionID: String? = null,

	@field:SerializedName("user")
	var user: User?,

	@field:SerializedName("timestamp")
	var timestamp: String? = null
)
