/*
 * Forwards a click to the holder's userImage, so both views share one click handler.
 */
package app.feed

import android.view.View

class ButtonClickListener (private val owner: FeedAdapter.UserHolder) : View.OnClickListener{
    override fun onClick(view: View?) {
        owner.userImage.callOnClick()
    }
}
