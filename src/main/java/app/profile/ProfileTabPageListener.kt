/*
 * Restyles the profile's posts and likes tabs each time the pager settles on a page: position 0
 * highlights posts, and every other position highlights likes. Each branch recolors both labels
 * and counts, swaps both icons through Glide, shows one underline and hides the other, and sets or
 * clears a tint on the likes icon. Every view is looked up from the fragment's root on each call,
 * so the callback must only fire while the fragment has a view, because requireView throws
 * otherwise.
 */
package app.profile

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.util.ViewUtils
import com.bumptech.glide.Glide
import com.daltedor.videos.R

class ProfileTabPageListener(val fragment : ProfileFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Any non-zero position, not just 1, takes the likes branch.
        if (position == 0)
        {
            fragment.requireView().findViewById<TextView>(R.id.likeTextView).setTextColor(Color.parseColor("#545454"))
            fragment.requireView().findViewById<TextView>(R.id.likeCount).setTextColor(Color.parseColor("#545454"))
            fragment.requireView().findViewById<TextView>(R.id.postsCount).setTextColor(Color.BLACK)
            fragment.requireView().findViewById<TextView>(R.id.postsTextView).setTextColor(Color.BLACK)
            Glide.with(fragment).load(R.drawable.ic_selector_posts).into(fragment.requireView().findViewById<ImageView>(R.id.postsImage))
            Glide.with(fragment).load(R.drawable.ic_selector_unliked).into(fragment.requireView().findViewById<ImageView>(R.id.likesImage))

            ViewUtils.show(fragment.requireView().findViewById(R.id.postsLine))
            ViewUtils.hide(fragment.requireView().findViewById(R.id.likesLine))

            // The black tint applies to the unliked icon loaded above; the likes branch clears it
            // so that icon shows its own colors.
            fragment.requireView().findViewById<ImageView>(R.id.likesImage).imageTintList = ColorStateList.valueOf(Color.BLACK)
        }
        else {
            fragment.requireView().findViewById<TextView>(R.id.postsCount).setTextColor(Color.parseColor("#545454"))
            fragment.requireView().findViewById<TextView>(R.id.postsTextView).setTextColor(Color.parseColor("#545454"))
            fragment.requireView().findViewById<TextView>(R.id.likeTextView).setTextColor(Color.BLACK)
            fragment.requireView().findViewById<TextView>(R.id.likeCount).setTextColor(Color.BLACK)
            Glide.with(fragment).load(R.drawable.ic_posts).into(fragment.requireView().findViewById<ImageView>(R.id.postsImage))
            Glide.with(fragment).load(R.drawable.ic_icon_ic_like_nav_default).into(fragment.requireView().findViewById<ImageView>(R.id.likesImage))

            ViewUtils.hide(fragment.requireView().findViewById(R.id.postsLine))
            ViewUtils.show(fragment.requireView().findViewById(R.id.likesLine))

            fragment.requireView().findViewById<ImageView>(R.id.likesImage).imageTintList = null
        }
    }

}
