/*
 * Gson model of a paged music response, holding a next-page value and a results list; either is
 * null when absent from the JSON.
 */
package app.music.model

import com.google.gson.annotations.SerializedName

data class GenericMusicResponse(
  @SerializedName("next")
  var nextPage: String? = null,

  @SerializedName("results")
  var results: List<MusicResult>? = null
)
