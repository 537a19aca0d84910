/*
 * Supplies the two profile tabs to a ViewPager2 for the same user id: position 0 is a posts tab,
 * and any other position is a likes tab.
 */
package app.profile.tabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ProfilePagerAdapter(fragment: Fragment, private val userId: String) :
    FragmentStateAdapter(fragment) {

    /**
     * Hold the last fragment created for each position; each stays null until createFragment runs
     * for it.
     */
    var firstFragment: ProfileTabFragment? = null
    var secondFragment: ProfileTabFragment? = null

    override fun createFragment(i: Int): Fragment {
        return if (i == 0) {
            ProfileTabFragment.newInstance(0, userId)
                .also { firstFragment = it }
        } else {
            ProfileTabFragment.newInstance(1, userId)
                .also { secondFragment = it }
        }
    }

    override fun getItemCount() = 2
}
