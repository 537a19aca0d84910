/*
 * Shows a list of CategoryResult rows, each with a circle-cropped icon loaded through Glide and a
 * name, and reports a tapped row to the listener. The list passed in is used directly as the
 * adapter's data, so its current size is the row count and changes to it show after a notify.
 */
package app.discover

import com.bumptech.glide.Glide
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.inject.BaseListAdapter
import app.model2.CategoryResult
import com.daltedor.videos.R

class ResultAdapter(val items: MutableList<CategoryResult>, val listener: ResultSelectListener) : BaseListAdapter() {
    interface ResultSelectListener {
        fun onResultClick(result: CategoryResult)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Binds only ResultViewHolder instances; any other holder is left as it is.
        if (viewHolder is ResultViewHolder) {
            val result = items[position]

            Glide.with(viewHolder.itemView)
                .load(result.icon)
                .circleCrop()
                .into(viewHolder.thumbnail)
            viewHolder.nameView.text = result.name

            // Each bind installs a new click handler that captures this row's result, so a
            // recycled view reports the item it now shows.
            viewHolder.itemView.setOnClickListener {
                listener.onResultClick(result)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ResultViewHolder(inflate(R.layout.item_category_list, viewGroup))

    /**
     * The image and name views are looked up once per holder, so binding does not search the row
     * again.
     */
    inner class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail = itemView.findViewById<ImageView>(R.id.image)
        val nameView = itemView.findViewById<TextView>(R.id.name)
    }
}
