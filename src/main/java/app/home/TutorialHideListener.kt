/*
 * Hides the host fragment's tutorial view on click; the cast throws unless that view is a
 * CoordinatorLayout.
 */
package app.home

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.di.ResourceIds
import app.util.ViewUtils

class TutorialHideListener(private val fragment: HomeViewPagerFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        ViewUtils.hide(fragment.findChildView(ResourceIds.tutorialView) as CoordinatorLayout)
    }
}
