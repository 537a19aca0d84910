/*
 * RecyclerView adapter that shows each language with an icon, a name and a check mark. A tap flips
 * the item's isSelected flag in place, redraws that row and only then passes the item to the
 * supplied callback. The caller's own selection tracking therefore runs after the list state has
 * already changed.
 */
package app.language

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.inject.BaseListAdapter
import com.bumptech.glide.Glide
import com.daltedor.videos.R
import app.util.ViewUtils

class LanguagesAdapter(
    val items: MutableList<LanguageItem>,
    private val onItemClick: (LanguageItem) -> (Unit)
) : BaseListAdapter() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LanguageViewHolder(inflate(R.layout.item_language, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only LanguageViewHolder instances are bound; any other holder is left as it is.
        if (!(holder is LanguageViewHolder))
            return

        val item = items[position]
        Glide.with(holder.itemView)
            .load(item.languageIcon)
            .apply(ViewUtils.roundedCorners(5))
            .into(holder.bgImage)

        holder.name.text = item.languageName
        // GONE removes the check mark from the layout instead of keeping its space.
        holder.checkMark.visibility = if (item.isSelected) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener{
            // This changes the shared item itself, so the flag survives a rebind when the row
            // scrolls back into view.
            item.isSelected = !item.isSelected
            // adapterPosition is read at click time rather than captured at bind time, so the row
            // is refreshed at its current position.
            notifyItemChanged(holder.adapterPosition)
            onItemClick(item)
        }
    }
    inner class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        val bgImage = view.findViewById<ImageView>(R.id.bgImage)
        val name = view.findViewById<TextView>(R.id.languageName)
        val checkMark = view.findViewById<ImageView>(R.id.checkMark)
    }
}
