/*
 * Lays out discover categories as vertical rows, each showing its name and a horizontal list of
 * preview songs run by a SongAdapter. Binding a row subscribes it to two RxSubjects streams:
 * feedSubject updates go to a FeedItemUpdater for that row, and ids sent on stringSubject remove
 * the matching song from the row. Song clicks come back through SongSelectListener and, like row
 * clicks, are handed to the ResultListener. Each row's subscriptions are also kept in disposables,
 * which the owner clears to end them all.
 */
package app.discover.category

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.inject.BaseListAdapter
import app.discover.categories.DiscoverCategoriesResult
import app.feed.response.FeedResult
import app.invite2.RxSubjects
import app.util.ViewUtils.setupRecycler
import com.daltedor.videos.R
import io.reactivex.disposables.CompositeDisposable

class CategoryAdapter(
    val results: MutableList<DiscoverCategoriesResult>,
    private val listener: ResultListener
) : BaseListAdapter(), SongAdapter.SongSelectListener {

    /**
     * Holds each bound row's CompositeDisposable, so a single clear() disposes every row
     * subscription at once; it is created on first use.
     */
    val disposables by lazy { CompositeDisposable() }

    inner class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        /** The row's two subscriptions, ended when the row is bound again. */
        val subscriptions = CompositeDisposable()
    }

    /**
     * When hasMore is set, one extra row is counted after the results for the loading footer.
     */
    override fun getItemCount(): Int {
        return if (hasMore) {
            results.size + 1
        } else {
            results.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The slot just past the results is the loading footer: with 5 results and hasMore set,
        // the count is 6 and position 5 gets loadingViewType.
        return if (position == results.size) {
            loadingViewType
        } else {
            contentViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == contentViewType) {
            CategoryHolder(inflate(R.layout.row_discover_category, parent))
        } else {
            createLoadingViewHolder(parent)
        }
    }

    override fun onSongListClicked(list: MutableList<FeedResult>, position: Int) {
        listener.onSongListClicked(list, position)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder !is CategoryHolder)
            return

        val result = results[position]
        // preview must be a MutableList of FeedResult, or this cast throws.
        val songs = result.preview as MutableList<FeedResult>
        val songAdapter = SongAdapter(songs, this)

        with(viewHolder.itemView) {
            findViewById<TextView>(R.id.categoryName).text = results[position].name

            with(findViewById<RecyclerView>(R.id.dataRecyclerView)) {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = songAdapter
                setupRecycler(this)
            }

            // A recycled holder still carries the subscriptions of the category it showed before;
            // clearing them first stops those updates from reaching this row.
            viewHolder.subscriptions.clear()
            val swapSubs =
                RxSubjects.feedSubject
                    .subscribe(FeedItemUpdater(viewHolder, result, songAdapter))

            val removeSubs =
                RxSubjects.stringSubject.subscribe {
                    // indexOfFirst gives -1 when no song in this row has the emitted id, so ids
                    // meant for other rows change nothing here; only the first match is removed.
                    val index = songAdapter.songs.indexOfFirst { feedResult -> feedResult.id == it }

                    if (index != -1) {
                        songAdapter.songs.removeAt(index)
                        songAdapter.notifyItemRemoved(index)
                    }
                }

            // These subscriptions live until the row's next bind or the clearing of disposables in
            // onDestroyView.
            viewHolder.subscriptions.addAll(swapSubs, removeSubs)
            disposables.add(viewHolder.subscriptions)

            setOnClickListener {
                listener.openCategory(result)
            }
        }
    }

    interface ResultListener {
        fun openCategory(result: DiscoverCategoriesResult)
        fun onSongListClicked(list: MutableList<FeedResult>, position: Int)
    }
}
