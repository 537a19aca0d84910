/*
 * Shows MusicCategoryResult entries in a RecyclerView. Each row gets its icon through Glide with
 * rounded corners and its name as text. Clicks pass through ResultClickListener to the
 * ResultListener given to the constructor. The results list is held by reference and read on each
 * bind, so code that changes it must call notifyDataSetChanged, as MusicPagerAdapter.resetState
 * does.
 */
package app.music.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.di.inject.BaseListAdapter
import app.music.model.MusicCategoryResult
import app.util.ViewUtils.roundedCorners
import com.bumptech.glide.Glide

class SearchResultAdapter(
    val results: MutableList<MusicCategoryResult>,
    val listener: ResultListener
) : BaseListAdapter() {

    override fun getItemCount(): Int = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ResultViewHolder(inflate(R.layout.item_local_track, parent))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is ResultViewHolder) {
            val item = results[position]
            val gc = Glide
                .with(holder.itemView)
                .load(item.icon)
                .apply(roundedCorners(5))
            gc.into(holder.thumbnail)
            holder.title.setText(item.name)
            // A fresh listener is set on every bind, so a recycled row reports the item it now
            // shows and not the one it first held.
            holder.itemView.setOnClickListener(
                ResultClickListener(
                    holder,
                    item
                )
            )
        }
    }

    interface ResultListener {
        fun onResultSelected(result: MusicCategoryResult)
    }

    internal inner class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumbnail = view.findViewById<ImageView>(R.id.image)
        val title = view.findViewById<TextView>(R.id.name)

        // The adapter this holder belongs to
        val adapter: SearchResultAdapter
            get() = this@SearchResultAdapter
    }
}
