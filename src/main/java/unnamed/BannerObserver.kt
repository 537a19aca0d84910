/*
 * Handles the two LiveData results of the banner selection screen. Loaded banners are appended to
 * the list adapter. A successful save puts the chosen banner on the profile screen that opened the
 * picker and closes the picker. A failed save hides the submit progress.
 */
package unnamed

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.daltedor.videos.R
import app.model.CoverItemResult
import app.profile.ProfileFragment
import app.profile.banner.BannerSelectionFragment
import com.bumptech.glide.Glide
import app.util.ViewUtils

/**
 * Observer used by the banner selection screen: [id] 0 receives the loaded banners,
 * 1 receives the result of saving the selected banner.
 */
class BannerObserver<T>(@JvmField val id: Int, @JvmField val target: Any) : Observer<T> {
    override fun onChanged(value: T) {
        when(this.id) {
            0 -> {
                val fragment: BannerSelectionFragment = this.target as BannerSelectionFragment
                val banners: List<CoverItemResult>? = value as List<CoverItemResult>?
                ViewUtils.hide(fragment.findCachedView(R.id.progress))
                val adapter = fragment.bannerSelectionAdapter
                // A null list throws here, after the progress view is hidden.
                val newItems = banners!!.toMutableList()
                // New rows go after the current ones: with 5 banners shown and 3 loaded, rows 5 to
                // 7 are announced.
                val start = adapter.banners.size
                adapter.banners.addAll(newItems)
                adapter.notifyItemRangeInserted(start, newItems.size)
            }
            1 -> {
                val fragment: BannerSelectionFragment = this.target as BannerSelectionFragment
                if (value as Boolean) {
                    // The cast throws unless the picker was opened with the profile screen as its
                    // target fragment.
                    val profileFragment: ProfileFragment = fragment.targetFragment as ProfileFragment
                    val media = fragment.selectedBanner!!.media
                    // With no profile data yet, only the image view shows the new banner.
                    profileFragment.profileData?.banner = media
                    Glide.with(profileFragment).load(media).into(profileFragment.findCachedView<ImageView>(R.id.bannerImage))
                    fragment.parentFragmentManager.popBackStack()
                } else {

                    fragment.setSubmitProgressVisible(false)
                }
            }
        }
    }
}
