/*
 * Implements every ViewPager page-change callback with an empty body, so the coin pager registers
 * it and ignores all scroll and selection events.
 */
package app.coin.redeem

import androidx.viewpager.widget.ViewPager

class NoOpPageChangeListener : ViewPager.OnPageChangeListener
{
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    {
    }
    override fun onPageSelected(position: Int)
    {
    }
    override fun onPageScrollStateChanged(state: Int)
    {
    }
}
