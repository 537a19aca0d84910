/*
 * Forwards the tapped hashtag's text to the owning adapter's listener as a plain string.
 */
package app.feed.ui

import com.hendraanggrian.appcompat.widget.SocialView

class CaptionHashtagClickListener(private val owner: FeedAdapter.FeedItemViewHolder) : SocialView.OnClickListener {
    override fun onClick(dialog: SocialView, text: CharSequence) {
        owner.feedAdapter.listener.onHashtagClicked(text.toString())
    }
}
