/*
 * Appends the emoji it is invoked with to the comment input and moves the cursor to the end of the
 * text. If the input view is not found, nothing happens.
 */
package app.comment

import android.widget.EditText
import app.di.ResourceIds
import com.daltedor.videos.comment.ReplyActivity

class EmojiInserter(
    private val activity: ReplyActivity,
    emojis: Array<String>
) : (String) -> Unit {
    override fun invoke(emoji: String) {
        activity.findViewById<EditText>(ResourceIds.commentEditText)?.apply {
            append(emoji)
            setSelection(length())
        }
    }
}
