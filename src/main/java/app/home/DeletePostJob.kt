/*
 * Deletes one post through the presenter inside safeApiCall. On success it ends loading, shows a
 * toast, removes the matching row, publishes the id on RxSubjects.stringSubject and shows the
 * no-results view if the list is now empty. On error it ends loading and calls onDeleteFailed.
 */
package app.home

import app.invite2.RxSubjects
import app.util.ViewUtils.safeApiCall
import app.util.showToast

class DeletePostJob(
    private val fragment: HomeViewPagerFragment,
    private val postId: String,
    private val position: Int
) {
    suspend fun run() {
        safeApiCall(
            call = { presenterOf(fragment).deleteContent(postId) },
            onSuccess = {
                fragment.setLoading(isLoading = false)
                fragment.requireContext().showToast("आपकी वीडियो सफलतापूर्वक डिलीट हो गयी है।")
                adapterOf(fragment).apply {
                    // Removes the row that still holds this
                    // post when the call returns.
                    val position = items.indexOfFirst { it.id == postId }
                    // The row may already be gone, for example after a refresh, so nothing is
                    // removed.
                    if (position == -1) return@apply
                    items.removeAt(position)
                    notifyItemRemoved(position)
                }
                RxSubjects.stringSubject.onNext(postId)
                if (adapterOf(fragment).itemCount == 0) setupNoResults(fragment)
            },
            onError = {
                fragment.setLoading(isLoading = false)
                fragment.onDeleteFailed()
            }
        )
    }
}
