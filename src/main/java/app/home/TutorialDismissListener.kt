/*
 * Hides the tutorialView overlay in the fragment's layout on any click, whichever view was
 * clicked.
 */
package app.home

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.daltedor.videos.R
import app.util.hide

class TutorialDismissListener(
    private val fragment: HomeViewPagerFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.requireView().findViewById<CoordinatorLayout>(R.id.tutorialView)
            .hide()
    }

}
