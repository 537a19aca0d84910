/*
 * Handles a tap on an emoji row by reading the text its TextView shows and passing it to the
 * adapter's onEmojiSelected callback.
 */
package app.comment

import android.view.View
import android.widget.TextView
import com.daltedor.videos.R

class EmojiClickListener(
    private val adapter: EmojiAdapter,
    private val holder: EmojiAdapter.EmojiViewHolder
) : View.OnClickListener {
    override fun onClick(view: View) {
        val emoji = holder.itemView.findViewById<TextView>(R.id.emojiTextView).text.toString()
        adapter.onEmojiSelected(emoji)
    }
}
