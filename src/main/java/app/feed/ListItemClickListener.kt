/*
 * Reports the item list and this banner holder's current adapter position to the listener.
 */
package app.feed

import android.view.View

class ListItemClickListener(private val owner: FeedAdapter.BannerHolder) : View.OnClickListener{
    override fun onClick(view: View?) {
        owner.adapter.listener.onPageChanged(owner.adapter.items, owner.adapterPosition)
    }
}
