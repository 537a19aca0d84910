/*
 * Sends the new username to the repository and reads the "result" string from a successful map
 * response. Text containing "error" sets usernameResult to false; otherwise text containing
 * "success" sets it to true. Other text, a missing key or an Error leaves it unchanged.
 */
package app.profile

import app.api.ApiResult
import com.daltedor.videos.profile.EditUsernameViewModel

@Suppress("Unchecked_cast")
suspend fun EditUsernameViewModel.updateUsernameCoroutine(username:String){
    val res = repository.updateUsername(username)
        when (res) {
            is ApiResult.Success -> {
                val result = (res.data as HashMap<String, Any>)["result"] as String? ?: ""

                when {
                    result.contains("error") -> {
                        usernameResult.value = false
                    }
                    result.contains("success") -> {
                        usernameResult.value = true
                    }
                }
            }
            is ApiResult.Error -> {
            }
        }
}
