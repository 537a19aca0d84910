/*
 * Forwards a click on a follower row to the adapter's listener as a profile click for that user
 * id.
 */
package app.likes

import android.view.View

class FollowerClickListener(
    private val holder: FollowerListAdapter.FollowerViewHolder,
    private val userId: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.adapter.listener.onProfileClick(userId)
    }
}
