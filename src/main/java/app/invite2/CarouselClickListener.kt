/*
 * Turns a tap on a carousel banner into a screen launch chosen by the banner's redirect code, and
 * records most taps with the analytics tracker. The carousel hands over a position, which indexes
 * the same banner list it was built from. Codes 0, 1, 3 and 4 pass redirectId to a profile, single
 * content, category or CategoryDetailActivity screen. Code 2 opens the banner's link in whatever
 * app handles it.
 */
package app.invite2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.di.AnalyticsTracker.EventTracker
import app.model.BannerResult
import com.daltedor.videos.discover.newdiscover.CategoryDetailActivity
import com.daltedor.videos.fullscreen.FullScreenMusicActivity
import com.daltedor.videos.profile.activity.ProfileActivity
import com.synnapps.carouselview.ImageClickListener

class CarouselClickListener(
    private val items: List<BannerResult>,
    private val context: Context
) : ImageClickListener {

    override fun onClick(position: Int) {
        // The position must lie within items, or this index throws.
        val item = items[position]
        // Codes outside 0–4 fall through with no launch and no tracking.
        when (item.redirect) {
            0 -> {
                context.startActivity(
                    ProfileActivity.newIntent(context, item.redirectId!!).apply {
                        // NEW_TASK lets the launch work from a non-Activity context, and
                        // REORDER_TO_FRONT brings an existing profile activity forward instead of
                        // stacking another.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    }
                )
                EventTracker.trackBannerClick("User Profile")
            }
            1 -> {
                context.startActivity(
                    FullScreenMusicActivity.createSingleContentIntent(context, item.redirectId!!)
                )
                EventTracker.trackBannerClick("Content")
            }
            2 -> {
                // A null or empty link is ignored and not tracked; a link no app can handle is
                // swallowed but still tracked.
                val link = item.link ?: return
                if (link.isNotEmpty()) {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    } catch (_: ActivityNotFoundException) {
                        // No app to handle the link — silently ignore
                    }
                    EventTracker.trackBannerClick("Link")
                }
            }
            3 -> {
                // Here tracking runs before the launch, so the event is recorded even if the
                // launch throws.
                EventTracker.trackBannerClick("Category")
                context.startActivity(
                    FullScreenMusicActivity.createCategoryIntent(context, item.redirectId!!)
                )
            }
            // This case records no analytics event and passes redirectId without a null check.
            4 -> {
                context.startActivity(
                    Intent(context, CategoryDetailActivity::class.java).apply {
                        putExtra("flag", "fhashtag")
                        putExtra("id", item.redirectId)
                    }
                )
            }
        }
    }
}
