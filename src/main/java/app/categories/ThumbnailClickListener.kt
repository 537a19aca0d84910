/*
 * Forwards a click on a category icon to its row's click listener.
 */
package app.categories

import android.view.View
import app.categories.CategoryAdapter.ViewHolder

class ThumbnailClickListener constructor(private val viewHolder: ViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        viewHolder.itemView.callOnClick()
    }
}
