/*
 * Forwards a click to the fragment listener's onRefreshRequested and does nothing when listener is
 * null.
 */
package app.home

import android.view.View

class RefreshRequestClickListener(
    private val fragment: HomeViewPagerFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.listener?.onRefreshRequested()
    }

}
