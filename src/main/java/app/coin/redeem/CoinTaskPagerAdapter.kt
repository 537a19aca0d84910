/*
 * Provides three coin task tabs, each a CoinTaskListFragment whose flag equals its position, and
 * gives each position a fixed title. Positions outside 0 and 1 fall back to flag 2.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page.
 */
package app.coin.redeem

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

@SuppressLint("WrongConstant")
class CoinTaskPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> CoinTaskListFragment.newInstance(0)
            1 -> CoinTaskListFragment.newInstance(1)
            else -> CoinTaskListFragment.newInstance(2)
        }
    }

    override fun getCount(): Int = 3

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 ->  "प्रतिदिन"
            1 ->  "बम्पर"
            else -> "एक बार"
        }
    }
}
