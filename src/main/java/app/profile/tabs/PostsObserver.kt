/*
 * Reacts to each new list of posts from the profile view model by appending it to the tab's grid
 * adapter and switching the empty-state views. The likes tab judges emptiness by the adapter's
 * total item count. The posts tab judges it by the size of the incoming batch alone. On both tabs,
 * the message changes only when the profile shown is not the signed-in user's, compared through
 * the access id in app preferences.
 */
package app.profile.tabs

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import app.di.ResourceIds
import app.feed.response.FeedResult
import app.util.hide
import app.util.show

class PostsObserver<T>(private val fragment: ProfileTabFragment) : Observer<T> {

    override fun onChanged(value: T) {
        // Only the List type is checked at runtime; the elements are assumed to be FeedResult.
        val items = value as List<FeedResult>
        // Set before appending, so the adapter already knows whether to keep its loading row for
        // the new items.
        fragment.profileRecyclerViewAdapter.hasMore = fragment.hasMorePages
        fragment.profileRecyclerViewAdapter.appendItems(items)
        if (fragment.tabType == 1) {
            // Likes tab
            if (fragment.profileRecyclerViewAdapter.itemCount == 0) {
                fragment.requireView().findViewById<LinearLayout>(ResourceIds.noLikesLayout).show()
                if (fragment.userId != fragment.appPreferences.getAccessId()) {
                    // Drops the leading "आपने " ("you"), once: a refresh finds it gone already.
                    fragment.requireView().findViewById<TextView>(ResourceIds.noLikesText).text =
                        fragment.requireView().findViewById<TextView>(ResourceIds.noLikesText)
                            .text.toString().removePrefix("आपने ")
                }
            } else {
                fragment.requireView().findViewById<LinearLayout>(ResourceIds.noLikesLayout).hide()
            }
        } else {
            // Posts tab
            if (items.isEmpty()) {
                // Both branches show the layout; only for another user's profile is its text
                // replaced.
                if (fragment.userId == fragment.appPreferences.getAccessId()) {
                    fragment.requireView().findViewById<LinearLayout>(ResourceIds.noPostsLayout).show()
                } else {
                    fragment.requireView().findViewById<LinearLayout>(ResourceIds.noPostsLayout).show()
                    fragment.requireView().findViewById<TextView>(ResourceIds.noPostsText)
                        .text = "इन्होने अबतक कुछ पोस्ट नहीं किया है"
                }
            } else {
                fragment.requireView().findViewById<ImageView>(ResourceIds.noPostCard).hide()
            }
        }
    }
}
