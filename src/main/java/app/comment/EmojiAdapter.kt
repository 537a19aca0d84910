/*
 * Renders a list of emoji code strings as characters in a RecyclerView. Every bound row gets a
 * fresh EmojiClickListener, which reads the row's displayed text on a tap and passes it to
 * onEmojiSelected. So the callback receives the rendered character, not the raw code.
 */
package app.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R

class EmojiAdapter(
    private val emojiCodes: List<String>,
    val onEmojiSelected: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.emoji_item, parent, false)
        return EmojiViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as EmojiViewHolder
        // Codes look like "U+1F600": drop the prefix and parse the hex code point
        viewHolder.itemView.findViewById<TextView>(R.id.emojiTextView).text = run {
            val emojiCode = emojiCodes[position].substring(2)
            try {
                // For example, "U+1F600" becomes "1F600", which parses in base 16 to 128512;
                // toChars then turns it into a two-char surrogate pair.
                val emojiInt = emojiCode.toInt(16)
                String(Character.toChars(emojiInt))
            } catch (e: NumberFormatException) {
                ""
            }
        }
        // Each bind sets a new listener that replaces the old one, so a recycled view reports its
        // current emoji.
        viewHolder.itemView.setOnClickListener(EmojiClickListener(this, viewHolder))
    }

    override fun getItemCount(): Int {
        return emojiCodes.size
    }

    inner class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
