/*
 * Routes clicks on the profile screen, chosen by a fixed id, to back navigation, opening the home
 * drawer, or a full-screen view of the profile picture or banner link.
 */
package unnamed

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.daltedor.videos.R
import app.profile.ProfileFragment
import com.daltedor.videos.fullscreen.FullScreenImageActivity
import com.daltedor.videos.home.HomeActivity

/**
 * Click handler of the profile screen: [id] 0 goes back, 1 opens the drawer,
 * 2 shows the profile picture and 3 the banner in full screen.
 */
class NavClickListener(@JvmField val id: Int, @JvmField val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when(this.id) {
            0 -> {
                (this.target as ProfileFragment).activity?.onBackPressed()
            }
            1 -> {
                val profileFragment: ProfileFragment = this.target as ProfileFragment
                val activity = profileFragment.activity
                // The drawer opens only when the profile is hosted in HomeActivity. The cast of
                // the drawerLayout view throws if that view is missing.
                val homeActivity = activity as? HomeActivity
                if (homeActivity != null) {
                    (homeActivity.findViewById<View?>(R.id.drawerLayout) as DrawerLayout).openDrawer(Gravity.RIGHT)
                }
            }
            2 -> {
                val profileFragment: ProfileFragment = this.target as ProfileFragment
                // Both image cases do nothing until profileData is loaded, and they pass the link
                // to FullScreenImageActivity under the "link" extra.
                if(profileFragment.profileData != null){
                    Intent(profileFragment.context, FullScreenImageActivity::class.java).apply { putExtra("link", profileFragment.profileData!!.dp) }.also { profileFragment.startActivity(it) }
                }
            }
            3 -> {
                val profileFragment: ProfileFragment = this.target as ProfileFragment
                if(profileFragment.profileData != null){
                    Intent(profileFragment.context, FullScreenImageActivity::class.java).apply { putExtra("link", profileFragment.profileData!!.banner) }.also { profileFragment.startActivity(it) }
                }
            }
        }
    }
}
