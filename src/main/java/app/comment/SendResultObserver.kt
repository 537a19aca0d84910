/*
 * Handles the outcome of posting a reply. On every result, it shows the send button again and
 * hides the spinner. For a non-null result, it also prepends the new comment to the adapter and
 * sets the activity result to code 100 with a true "refresh" extra. A null result leaves the list
 * untouched.
 */
package app.comment

import android.content.Intent
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.comment.model.CommentResult
import app.di.ResourceIds
import com.daltedor.videos.comment.ReplyActivity
import app.util.ViewUtils
import java.text.SimpleDateFormat
import java.util.Locale

class SendResultObserver(private val activity: ReplyActivity) : Observer<CommentResult?> {
    override fun onChanged(commentResult: CommentResult?) {
        val sendCommentButton = activity.findViewById<ImageView>(ResourceIds.sendCommentButton)
        ViewUtils.show(sendCommentButton)

        val commentProgress = activity.findViewById<ProgressBar>(ResourceIds.commentProgress)
        ViewUtils.hide(commentProgress)

        val currentDateTime = System.currentTimeMillis()
        val dateFormat =
            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(currentDateTime)
        if (commentResult != null) {
            // Prepending places the new reply at the top of the list.
            ReplyActivity.adapterOf(activity).prependItem(commentResult)

            // tell the caller to refresh
            val intent = Intent()
            intent.putExtra("refresh", true)
            // Android delivers this result to the launching screen when the activity finishes. A
            // later setResult call would replace it.
            activity.setResult(100, intent)
        } else {
            val sendCommentButton2 = activity.findViewById<ImageView>(ResourceIds.sendCommentButton)
            ViewUtils.show(sendCommentButton2)

            val commentProgress2 = activity.findViewById<ProgressBar>(ResourceIds.commentProgress)
            ViewUtils.hide(commentProgress2)
        }
    }
}
