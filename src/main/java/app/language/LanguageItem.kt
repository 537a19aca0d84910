/*
 * Language entry that Gson fills from the id, name and icon keys; isSelected is keyed by its own
 * name and defaults to false.
 */
package app.language

import com.google.gson.annotations.SerializedName

data class LanguageItem(
        @SerializedName("id") var languageId: String = "",
        @SerializedName("name") var languageName: String = "",
        @SerializedName("icon") var languageIcon: String = "",
        var isSelected: Boolean = false
)
