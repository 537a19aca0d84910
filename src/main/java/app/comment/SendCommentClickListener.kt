/*
 * Posts the text from the comment input as a reply to the given comment. For non-blank text, it
 * swaps the send button for a progress spinner, posts the trimmed text through the view model,
 * hides the keyboard, clears the input and increments the activity's replyCount. Blank text only
 * shows a toast. SendResultObserver later shows the button again and hides the spinner.
 */
package app.comment

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import app.comment.model.CommentResult
import app.di.ResourceIds
import com.daltedor.videos.comment.ReplyActivity
import app.util.ViewUtils

class SendCommentClickListener(
    private val activity: ReplyActivity,
    private val comment: CommentResult
) : View.OnClickListener {
    override fun onClick(v: View) {
        val editableText: Editable? = activity.findViewById<EditText>(ResourceIds.commentEditText).text
        // Whitespace-only input counts as blank, so "   " shows the toast instead of posting.
        if (editableText.toString().isNotBlank()) {
            activity.findViewById<EditText>(ResourceIds.commentEditText).text.toString()
                .trim()

            // Stays hidden until SendResultObserver receives the post result.
            val sendCommentButton = activity.findViewById<ImageView>(ResourceIds.sendCommentButton)
            ViewUtils.hide(sendCommentButton)

            val commentProgress = activity.findViewById<ProgressBar>(ResourceIds.commentProgress)
            ViewUtils.show(commentProgress)

            // post the trimmed text as a reply to this comment
            ReplyActivity.viewModelOf(activity).postComment(
                comment.id, activity.findViewById<EditText>(ResourceIds.commentEditText)
                    .text.toString().trim()
            )

            // Hide the keyboard
            ViewUtils.hideKeyboard(activity)

            // clear comment input
            activity.findViewById<EditText>(ResourceIds.commentEditText).setText("")

            // increase the number of replies
            activity.replyCount++
        } else {
            // Shown when the input is empty or holds only whitespace.
            ViewUtils.showToast(activity, "पहले कुछ कमेंट लिखिए")
        }
    }
}
