/*
 * Takes a value from an Rx stream, casts it to FeedResult, passes it to the adapter's updateItem,
 * then scrolls the home list back to the top.
 */
package app.home

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.daltedor.videos.R
import app.feed.response.FeedResult
import app.util.scrollToTop
import io.reactivex.functions.Consumer

class AddPostConsumer<T>(
    private val fragment: HomeViewPagerFragment
) : Consumer<Any> {

    override fun accept(o: Any) {
        // Any value that is not a FeedResult throws ClassCastException here.
        val post = o as FeedResult
        adapterOf(fragment).updateItem(post)
        fragment.requireView().findViewById<RecyclerView>(R.id.homeRecyclerView).scrollToTop(fragment.lifecycleScope)
    }

}
