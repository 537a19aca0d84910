/*
 * Gson model for the language list, read from the JSON key result. When the object is built
 * normally, the list defaults to empty.
 */
package app.language

import com.google.gson.annotations.SerializedName

class LanguagesResponse
{
    @SerializedName("result")
    var languages = listOf<LanguageItem>()

    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (other !is LanguagesResponse) return false
        // Two responses are equal when their language lists match element by element.
        return languages == other.languages
    }

    // Gson may leave the list null
    override fun hashCode(): Int
    {
        return languages?.hashCode() ?: 0
    }

    override fun toString(): String
    {
        return "LanguagesResponse(result=$languages)"
    }
}
