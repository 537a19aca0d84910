/*
 * Loads languages through the owner's repository and publishes the outcome to the view model's
 * mutable values. On success the list is posted; on error only the done flag is set.
 */
package app.language

import app.api.ApiResult
import com.daltedor.videos.language.LanguageViewModel

class LoadLanguagesCoroutine(private val owner: LanguageViewModel) {
    suspend fun invoke() {
        val response = owner.repository.getLanguages()
        when (response) {
            is ApiResult.Success -> {
                owner.mutableLanguages.value = response.data.languages
            }
            is ApiResult.Error -> {
                owner.mutableDone.value = true
            }
        }
    }
}
