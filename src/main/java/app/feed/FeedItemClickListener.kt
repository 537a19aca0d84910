package app.feed

import android.view.View
import app.feed.response.FeedResult

class FeedItemClickListener(private val owner: FeedAdapter.UserHolder, private val feedResult: FeedResult) : View.OnClickListener{

    override fun onClick(view : View?) {
        // Passes only the creator's id to the listener, not the item or position.
        owner.adapter.listener.onUsernameClick(feedResult.creator.creatorId)
    }
}
