/*
 * Shows categories, each with an icon loaded by Glide and a name, and marks the one whose id
 * equals selectedIndexId with an overlay. Binding that row records its position in
 * selectedPosition. CategorySelectClickListener reads and updates that position on a tap, so it
 * can refresh both the old and the new row before calling onCategorySelected.
 */
package app.categories

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.di.ResourceIds
import app.di.inject.BaseListAdapter
import app.model2.CategoryResult
import com.bumptech.glide.Glide
import com.daltedor.videos.R

class CategoryAdapter(
    private val categories: List<CategoryResult>,
    var selectedIndexId: String,
    val onCategorySelected: (CategoryResult) -> Unit
) : BaseListAdapter() {
    /**
     * Adapter position of the selected row. It is -1 until a bound row matches selectedIndexId or
     * a row is tapped.
     */
    var selectedPosition: Int = -1

    /**
     * When hasMore is set, the count is one more than the number of categories.
     */
    override fun getItemCount(): Int =
        if (hasMore) categories.size + 1 else categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            val label = categories[position]
            holder.overlay.isVisible = selectedIndexId == label.id
            if (selectedIndexId == label.id) {
                // Set only while binding, so it stays -1 until the matching row has been bound at
                // least once.
                selectedPosition = holder.adapterPosition
            }
            Glide.with(holder.itemView).load(label.icon).into(holder.categoryImage)
            holder.categoryName.text = label.name
            holder.itemView.setOnClickListener(CategorySelectClickListener(holder, label))
            // Taps on the icon are forwarded to the row's own click listener, so they select the
            // category too.
            holder.categoryImage.setOnClickListener(ThumbnailClickListener(holder))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(inflate(R.layout.item_category_list, parent))

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Exposes the enclosing adapter so click listeners that hold only a ViewHolder can reach
        // its selection state.
        val adapter: CategoryAdapter
            get() = this@CategoryAdapter

        val categoryImage: ImageView = view.findViewById(R.id.categoryImage)
        val categoryName: TextView = view.findViewById(R.id.categoryName)
        val overlay: Group = view.findViewById(ResourceIds.attachCategoryOverlay)
    }
}
