/*
 * Acts on a picked category: it reveals the done button and stores the picked category's id on the
 * fragment as categoryId.
 */
package app.categories

import android.widget.Button
import app.di.ResourceIds
import app.model2.CategoryResult
import app.util.show

class CategoryResultHandler(
    private val fragment: CategoryFragment, 
    items: List<CategoryResult>
) : (CategoryResult) -> Unit {
    override fun invoke(item: CategoryResult) {
        fragment.requireView().findViewById<Button>(ResourceIds.doneBtn).show()
        fragment.categoryId = item.id
    }
}
