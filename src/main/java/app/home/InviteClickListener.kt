/*
 * Handles the invite action: it closes the end-side drawer, shows a progress indicator, shares a
 * fixed banner message on the IO dispatcher, and then hides the progress.
 */
package app.home

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import app.di.ResourceIds
import app.di.inject.ActivityNavigator
import app.invite2.ShareUtils
import com.daltedor.videos.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InviteClickListener(private val activity: HomeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.findViewById<DrawerLayout>(ResourceIds.drawerLayout).closeDrawer(Gravity.END)
        ActivityNavigator.showProgress(activity, true)
        // launchWhenCreated holds the block until the activity is at least created. The coroutine
        // is cancelled together with the activity's lifecycle scope.
        activity.lifecycleScope.launchWhenCreated {
            // Sharing runs off the main thread; the progress is hidden once it is done
            withContext(Dispatchers.IO) {
                ShareUtils.shareBanner(activity, "पसंद आयी वीडियो ? अगर हाँ तो अभी करें Clipora ऍप डाउनलोड ऐसे और भी हज़ारो वीडियोस के लिए।")
            }
            ActivityNavigator.showProgress(activity, false)
        }
    }
}
