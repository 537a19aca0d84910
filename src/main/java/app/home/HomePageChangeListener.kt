/*
 * Restyles the forYou tab text whenever ViewPager2 reports a page as selected: white, the
 * hind_semibold font, 18sp.
 */
package app.home

import android.graphics.Color
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager2.widget.ViewPager2
import com.daltedor.videos.R

class HomePageChangeListener(private val fragment: HomeTabsFragment) : ViewPager2.OnPageChangeCallback() {
    /**
     * The position is not read, so every selection applies the same styling, whichever page it is.
     */
    override fun onPageSelected(position: Int) {
        fragment.findChildView<TextView>(R.id.forYouTextView).apply {
            (this as TextView).setTextColor(Color.WHITE)
            (this as TextView).typeface =
                ResourcesCompat.getFont(fragment.requireContext(), R.font.hind_semibold)
            (this as TextView).textSize = 18f
        }
    }
}
