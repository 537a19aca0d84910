/*
 * Receives the profile request's result and stores it in the view model's LiveData, so observers
 * see it; an error sets likesLoading to true.
 */
package app.profile

import com.daltedor.videos.profile.ProfileViewModel
import app.invite2.LoadCallback
import app.profile.model.ProfileResponse

class ProfileResultCallback(private val profileViewModel: ProfileViewModel) : LoadCallback<ProfileResponse> {
    override fun onSuccess(result: ProfileResponse) {
        val response = result
        profileViewModel.userProfileData.value = response
    }

    override fun onError(error: String) {
        profileViewModel.likesLoading.value = true
    }
}
