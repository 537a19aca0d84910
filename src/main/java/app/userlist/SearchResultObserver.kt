/*
 * Appends each search or top-users response to the fragment's adapter, toggles the no-results view
 * and hides the spinner.
 */
package app.userlist

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.di.BaseModel
import com.daltedor.videos.R
import app.util.hide
import app.util.show
import p.a.a.b.search.SearchResponse

class SearchResultObserver(private val fragment: UserListFragment) : Observer<SearchResponse?> {
    override fun onChanged(result: SearchResponse?) {
        if (result != null) {
            (fragment.followAdapter.items as MutableList<BaseModel>).addAll(result.results!!)
            fragment.followAdapter.notifyDataSetChanged()
            // Another page is offered only when next is non-null.
            fragment.followAdapter.hasMore = result.next != null

            // Checks this response's list, not the adapter total, so an empty later page still
            // shows noResultsFound.
            if (result.results!!.isEmpty()) {
                fragment.requireView()
                    .findViewById<ConstraintLayout>(R.id.noResultsFound).show()
            } else {
                fragment.requireView()
                    .findViewById<ConstraintLayout>(R.id.noResultsFound).hide()
            }
        }

        fragment.requireView()
            .findViewById<ProgressBar>(R.id.progressBar).hide()
    }
}
