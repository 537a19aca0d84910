package app.feed.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import app.feed.response.FeedResult

class DeleteVideoClickListener(private val owner: FeedScreen.VideoHost, private val item: FeedResult) : View.OnClickListener {
    override fun onClick(v: View) {
        // Deletion happens only from the positive button, after the user confirms.
        AlertDialog.Builder(owner.screen.requireContext()).setTitle("डिलीट?").setMessage(
            "क्या आप सच में इस वीडियो को डिलीट करना चाहते हैं?")
            .setPositiveButton("हाँ") { dialog, which ->
                owner.screen.listener.deleteVideo(item.id, owner.e())
            }.setNegativeButton("नहीं", DismissDialogListener()).create().show()
    }

    /**
     * Does nothing itself, because AlertDialog dismisses on any button press.
     */
    private class DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {}
    }
}
