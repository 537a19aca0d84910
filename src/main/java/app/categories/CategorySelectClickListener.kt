/*
 * Handles a tap on a category row. It moves the adapter's selection to this row, refreshes the
 * previously selected row and this one, and passes the category to onCategorySelected between the
 * two refreshes.
 */
package app.categories

import android.view.View
import app.categories.CategoryAdapter.ViewHolder
import app.model2.CategoryResult

class CategorySelectClickListener constructor(
    private val viewHolder: ViewHolder,
    private val category: CategoryResult
) : View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = viewHolder.adapter
        val lastPosition = adapter.selectedPosition
        adapter.selectedPosition = viewHolder.adapterPosition
        adapter.selectedIndexId = category.id
        adapter.notifyItemChanged(lastPosition)
        adapter.onCategorySelected(category)
        adapter.notifyItemChanged(viewHolder.adapterPosition)
    }
}
