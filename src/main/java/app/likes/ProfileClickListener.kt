/*
 * Opens the profile screen for a feed item's creator when clicked.
 */
package app.likes

import android.view.View
import app.feed.response.FeedResult
import com.daltedor.videos.likes.PostLikesActivity
import com.daltedor.videos.profile.activity.ProfileActivity

class ProfileClickListener(
    private val activity: PostLikesActivity,
    private val user: FeedResult
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // creator must not be null; the !! throws a NullPointerException before any activity
        // starts.
        activity.startActivity(
            ProfileActivity.newIntent(activity, user.creator!!.creatorId)
        )
    }
}
