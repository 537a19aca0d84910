/*
 * Holds the app configuration that Gson parses, with JSON keys mapped by SerializedName. The two
 * display flags are nullable Booleans.
 */
package app.splash

import com.google.gson.annotations.SerializedName

data class ConfigResponse(
    @SerializedName("min_version")
    var minimumVersion: Int,
    @SerializedName("recommended_version")
    var recommendedVersion: Int,
    @SerializedName("show_categories_in_explore")
    var showCategoriesInExplore: Boolean?,
    @SerializedName("show_default_song_icon")
    var showDefaultSongIcon: Boolean?
)
