/*
 * Submit handler that sends the selectionMap keys as the languages array, together with the stored
 * access id. The request is launched in the view model scope, and progress is shown right away.
 */
package app.language

import android.view.View
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.di.inject.ActivityNavigator
import app.invite2.AppPreferences
import com.daltedor.videos.language.LanguagesActivity
import kotlinx.coroutines.launch

class SendLanguagesClickListener(private val owner: LanguagesActivity) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        val languages = owner.selectionMap.keys.toTypedArray()
        val dataMap = mapOf("languages" to languages)

        owner.viewModel.apply {
            viewModelScope.launch {
                val response = repository.sendLanguages(dataMap, AppPreferences.getAccessId())
                // Loading is set to true only when the request succeeds.
                mutableLoading.value = response is ApiResult.Success
            }
        }

        // This runs before the request finishes, because launch returns immediately.
        ActivityNavigator.showProgress(owner, true)
    }
}
