/*
 * Asks for confirmation before a feed video is deleted. The click shows a dialog built on the
 * adapter's context. Only the positive button reaches the adapter listener, passing the item id
 * and the row's adapter position at that moment. The negative button's listener does nothing.
 */
package app.feed.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import app.feed.response.FeedResult

class DeleteVideoClickListener(private val owner: FeedAdapter.FeedItemViewHolder, private val item: FeedResult) : View.OnClickListener {
    override fun onClick(v: View) {
        AlertDialog.Builder(owner.feedAdapter.context()).setTitle("डिलीट?").setMessage(
            "क्या आप सच में इस वीडियो को डिलीट करना चाहते हैं?")
            .setPositiveButton("हाँ") { dialog, which ->
                owner.feedAdapter.listener.onDeleteClicked(item.id, owner.adapterPosition)
            }.setNegativeButton("नहीं", DismissDialogListener()).create().show()
    }

    private class DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }
}
