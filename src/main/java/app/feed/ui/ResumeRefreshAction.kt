/*
 * Invoked as a plain function, this loads the next home-feed page when an earlier load left
 * isPodcast set. It appends the results to the adapter and updates isPodcast and currentId the
 * same way GetContentTask does.
 */
package app.feed.ui

import androidx.lifecycle.lifecycleScope
import app.util.ViewUtils
import com.daltedor.videos.fullscreen.FullScreenMusicActivity

class ResumeRefreshAction(private val activity: FullScreenMusicActivity) :
    () -> Unit {
    override fun invoke() {
        if (activity.isPodcast) {
            // Cleared before the request starts, so repeated invocations while it is pending do
            // not launch duplicate loads.
            activity.isPodcast = false
            val lifecycleScope = activity.lifecycleScope
            // The request waits until the activity is at least started.
            lifecycleScope.launchWhenStarted {
                ViewUtils.safeApiCall(
                    call = {
                        activity.apiService.fetchUrlHome(activity.currentId)
                    },
                    onSuccess = { success ->
                        activity.adapter
                            .addItems(success.data.results)

                        val next: String? = success.data.next
                        if (next != null) {
                            activity.isPodcast = true
                            activity.currentId = next
                        } else {
                            activity.isPodcast = false
                            activity.currentId = ""
                        }
                    },
                    onError = { _ ->
                        activity.isPodcast = false
                        activity.currentId = ""

                    }
                )
            }
        }
    }
}
