/*
 * Pauses the adapter's shared player, sets the title view to truncate at its end, and swaps two
 * icons by hiding firstIcon and showing secondIcon.
 */
package app.feed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.ViewUtils

class ExpandClickListener(private val owner: FeedAdapter,  private val titleView: TextView, private val firstIcon: ImageView, private val secondIcon: ImageView) : View.OnClickListener {
    override fun onClick(view: View?) {
        titleView.ellipsize = TextUtils.TruncateAt.END
        owner.player.playWhenReady = false
        ViewUtils.hide(firstIcon)
        ViewUtils.show(secondIcon)
    }
}
