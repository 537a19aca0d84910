/*
 * Receives follower or following pages, appends them to the fragment's shared adapter, shows the
 * matching empty state and hides the spinner.
 */
package app.userlist

import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.di.BaseModel
import com.daltedor.videos.R
import app.util.hide
import app.util.show

class FollowListObserver(private val fragment: UserListFragment) : Observer<List<BaseModel>?> {

    override fun onChanged(result: List<BaseModel>?) {
        result?.let {
            // hasMore takes followViewModel.loading as it stands when each page arrives.
            fragment.followAdapter.hasMore = fragment.followViewModel.loading
            (fragment.followAdapter.items as MutableList<BaseModel>).addAll(it)
            fragment.followAdapter.notifyDataSetChanged()

            // The empty view is shown only when the list is still empty after the append, and only
            // for the two follow types.
            if (fragment.followAdapter.itemCount == 0) {
                if (fragment.type == "type_followers")
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.noFollowersFound)
                        .show()
                else if (fragment.type == "type_following")
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.noFollowingFound)
                        .show()
            }
        }

        // Runs even for a null result, so the spinner stops whenever a value is delivered.
        fragment.requireView().findViewById<ProgressBar>(R.id.progressBar)
            .hide()
    }
}
