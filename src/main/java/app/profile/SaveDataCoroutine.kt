/*
 * Sends the edited fields to updateProfile and reports the outcome in saved: true on Success and
 * false on Error.
 */
package app.profile

import app.api.ApiResult
import com.daltedor.videos.profile.EditProfileViewModel

suspend fun EditProfileViewModel.saveDataCoroutine(params:HashMap<String,String>){
    val r = profileRepo.updateProfile(params)
    if (r is ApiResult.Success) {
        
        saved.value = true
    } else if (r is ApiResult.Error) {
        saved.value = false
    }
}
