/*
 * Appends the picked emoji to the activity's comment box. It then moves the cursor to the end of
 * the text so typing carries on after the emoji.
 */
package app.comment

import android.widget.EditText
import com.daltedor.videos.R
import com.daltedor.videos.comment.CommentActivity

class EmojiInsertAction(private val activity: CommentActivity, params: Array<String>) : (String) -> Unit {
    override fun invoke(emoji: String) {
        activity.findViewById<EditText>(R.id.commentEditText)
            .append(emoji)

        activity.findViewById<EditText>(R.id.commentEditText)
            .setSelection(activity.findViewById<EditText>(R.id.commentEditText).length())
    }

}
