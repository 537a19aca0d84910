/*
 * Appends each page of post likes to the activity's reaction adapter as the LiveData value
 * changes. It copies the view model's isLoaded flag into the adapter's hasMore, hides the progress
 * bar, inserts the new rows after the existing ones, and toggles the empty-likes layout from the
 * resulting item count.
 */
package app.likes

import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.di.ResourceIds
import app.model.FollowerItemResult
import com.daltedor.videos.likes.PostLikesActivity
import app.util.ViewUtils

class LikesLoadObserver<T>(
    private val activity: PostLikesActivity
) : Observer<T> {

    override fun onChanged(items: T) {
        // The value is cast to a nullable list of FollowerItemResult; a null value returns before
        // any view is touched.
        val reactions = items as List<FollowerItemResult>? ?: return

        // Set before the insert, so the item count checked below already includes or drops the
        // loader row.
        activity.reactionAdapter.hasMore =
            activity.reactionViewModel.isLoaded

        ViewUtils.hide(activity.findCachedView(ResourceIds.progress) as ProgressBar)
        // Captured before addAll so the insert range starts at the first new row: with 10 existing
        // rows and 5 new ones, notifyItemRangeInserted gets (10, 5).
        val positionStart =  activity.reactionAdapter.items.size
        activity.reactionAdapter.apply {
            this.items.addAll(reactions)
            notifyItemRangeInserted(positionStart, reactions.size)
        }
        // itemCount includes the loader row, so an empty list with hasMore set counts 1 and
        // hides the empty layout.
        if (activity.reactionAdapter.itemCount == 0) {
            ViewUtils.show(activity.findCachedView(ResourceIds.noLikesLayout) as LinearLayout)
        } else {
            ViewUtils.hide(activity.findCachedView(ResourceIds.noLikesLayout) as LinearLayout)
        }
    }
}
