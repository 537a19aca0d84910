/*
 * Fetches one content entry by key and appends its result list to the activity's adapter, treating
 * a null result as an empty list.
 */
package app.feed.ui

import app.util.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.daltedor.videos.R
import com.daltedor.videos.fullscreen.FullScreenMusicActivity

class GetSingleContentTask(
    private val activity: FullScreenMusicActivity,
    private val contentKey: String,
) {
    suspend fun run() {
        // The progress view is hidden only on error here, not on success.
        ViewUtils.safeApiCall(
            call = { activity.apiService.getContent(contentKey) },
            onSuccess = { success ->
                activity.adapter.addItems(success.data.result.orEmpty())
            },
            onError = {
                ViewUtils.hide(activity.findViewById<LottieAnimationView>(R.id.progress))
            }
        )
    }
}
