package app.language

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and keys missing from
 * the JSON keep these values.
 */
data class LanguagesResult(
        @SerializedName("id") var id: String? = null,
        @SerializedName("name") var name: String? = null,
        @SerializedName("icon") var icon: String? = null,
        var isSelected: Boolean = false
)
