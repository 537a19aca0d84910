package app.music.model

import com.google.gson.annotations.SerializedName

/**
 * Like [GenericMusicResponse], with an extra [categories] list.
 */
data class MusicExploreResponse(
  @SerializedName("next")
  var nextPage: String? = null,

  @SerializedName("categories")
  var categories: List<MusicCategoryResult>? = null,

  @SerializedName("results")
  var results: List<MusicResult>? = null

)
