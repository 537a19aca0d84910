/*
 * Receives a feed item from an Rx stream and updates its entry in the activity's adapter. It then
 * refreshes the recycler view's visible rows within the activity's lifecycle scope.
 */
package app.feed.ui

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.feed.response.FeedResult
import app.util.ViewUtils
import com.daltedor.videos.R
import com.daltedor.videos.fullscreen.FullScreenMusicActivity
import io.reactivex.functions.Consumer

class ItemAddedConsumer<T>(private val activity: FullScreenMusicActivity) :
    Consumer<Any> {
    override fun accept(t: Any) {
        // Any emission that is not a FeedResult throws ClassCastException here.
        val feedResult = t as FeedResult
        val adapter = activity.adapter
        adapter.updateItem(feedResult)
        val instance = R.id.fullScreenRecyclerView
        val recyclerView = activity.findViewById<RecyclerView>(instance)
        val lifecycleScope = activity.lifecycleScope
        ViewUtils.refreshVisibleItems(recyclerView, lifecycleScope)
    }
}
