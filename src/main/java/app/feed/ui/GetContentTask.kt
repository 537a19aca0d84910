/*
 * Loads a category's content into the activity's adapter and records paging state. isPodcast marks
 * that another page exists and currentId holds its key. Both are cleared when no next page exists
 * or the call fails.
 */
package app.feed.ui

import app.util.ViewUtils
import com.airbnb.lottie.LottieAnimationView
import com.daltedor.videos.R
import com.daltedor.videos.fullscreen.FullScreenMusicActivity

class GetContentTask(
    private val activity: FullScreenMusicActivity,
    private val contentKey: String,
) {
    suspend fun run() {
        ViewUtils.safeApiCall(
            call = { activity.apiService.getCategoryContent(contentKey) },
            onSuccess = { success ->
                activity.adapter.addItems(success.data.results)

                val next = success.data.next
                if (next != null) {
                    activity.isPodcast = true
                    activity.currentId = next
                } else {
                    activity.isPodcast = false
                    activity.currentId = ""
                }
                
                ViewUtils.hide(activity.findViewById<LottieAnimationView>(R.id.progress))
            },
            onError = { _ ->
                activity.isPodcast = false
                activity.currentId = ""
            }
        )
    }
}
