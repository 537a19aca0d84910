/*
 * Fades the fragment's create button out when the user starts dragging the list and back in once
 * scrolling stops, animating its alpha between 0 and 1.
 */
package app.discover.category

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.di.ResourceIds

class CreateButtonScrollListener(
    private val host: CategoryDetailFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
        // SETTLING is ignored, so after a fling the button stays hidden until the list is idle.
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                host.requireView()
                    .findViewById<RelativeLayout>(ResourceIds.createButton)
                    .animate()
                    .alpha(1.0f)
            }
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                host.requireView()
                    .findViewById<RelativeLayout>(ResourceIds.createButton)
                    .animate()
                    .alpha(0.0f)
            }
        }
    }
}
