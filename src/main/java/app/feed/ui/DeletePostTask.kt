/*
 * Deletes a post through the activity's API service. On success it hides progress, shows a toast,
 * removes the item at position from the adapter and emits postId on the shared string subject. On
 * error it hides progress and shows the activity's error.
 */
package app.feed.ui

import app.di.inject.ActivityNavigator
import app.invite2.RxSubjects
import app.util.ViewUtils
import com.daltedor.videos.fullscreen.FullScreenMusicActivity

class DeletePostTask(
    private val activity: FullScreenMusicActivity,
    private val postId: String,
    private val position: Int,
) {
    suspend fun run() {
        ViewUtils.safeApiCall(
            call = { activity.apiService.deleteContent(postId) },
            onSuccess = { _ ->
                ActivityNavigator.showProgress(activity, false)
                ViewUtils.showToast(
                    activity,
                    "आपकी वीडियो सफलतापूर्वक डिलीट हो गयी है।"
                )

                activity.adapter.apply {
                    // Position is fixed at construction, so it must still index this post when the
                    // call returns.
                    items.removeAt(position)
                    notifyItemRemoved(position)
                }

                val rxSubjects = RxSubjects
                rxSubjects.stringSubject.onNext(postId)
            },
            onError = { _ ->
                ActivityNavigator.showProgress(activity, false)
                activity.showError()
            }
        )
    }
}
