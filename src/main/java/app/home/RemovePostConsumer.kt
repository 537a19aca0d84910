/*
 * Receives a post id from an Rx stream and removes that post's row from the adapter, then notifies
 * the list of the one removal.
 */
package app.home

import io.reactivex.functions.Consumer

class RemovePostConsumer<T>(
    private val fragment: HomeViewPagerFragment
) : Consumer<Any> {

    override fun accept(o: Any) {
        // Any value that is not a String throws here.
        val id = o as String
        adapterOf(fragment).apply {
            // Position of the last item with this id, or -1
            var position = -1
            items.forEachIndexed { index, item -> if (item.id == id) position = index }
            if (position != -1) {
                items.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

}
