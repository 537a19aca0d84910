/*
 * Handles a follow tap on a user row by reporting the creator's id to the listener's
 * onProfileClick. It then swaps the button icon to the followed drawable and hides the button two
 * seconds later.
 */
package app.feed

import android.os.Handler
import android.view.View
import com.daltedor.videos.R
import app.feed.response.FeedResult
import app.util.ViewUtils
import com.bumptech.glide.Glide

class FollowClickListener(val adapter: FeedAdapter, val holder: FeedAdapter.UserHolder, val feedItem: FeedResult): View.OnClickListener {
	override fun onClick(v: View?) {
		val followUnfollowButton = holder.followUnfollowButton
		followUnfollowButton.isClickable = false
		adapter.listener.onProfileClick(feedItem.creator.creatorId)
		Glide.with(holder.itemView)
			.load(R.drawable.followed_icon)
			.into(holder.followUnfollowButton)

		val r: Runnable =
			object : Runnable {
				override fun run() {
					ViewUtils.hide(holder.followUnfollowButton)
				}
			}
		Handler().postDelayed(r, 2000);
	}
}
