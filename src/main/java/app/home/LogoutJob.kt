/*
 * Logs out through the home repository. On success it clears every stored preference and sets
 * isLoading to true on the main thread. Errors are ignored.
 */
package app.home

import app.api.ApiResult
import app.invite2.AppPreferences
import com.daltedor.videos.home.HomeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogoutJob(
    private val model: HomeViewModel
) {
    suspend fun run() {
        when (model.homeRepo.logout()) {
            is ApiResult.Error -> {}
            is ApiResult.Success -> {
                withContext(Dispatchers.Main) {
                    AppPreferences.preferences.edit().clear().apply()
                    model.isLoading.value = true
                }
            }
        }
    }
}
