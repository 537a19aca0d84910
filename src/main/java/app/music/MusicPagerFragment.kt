/*
 * Hosts the music pages in a ViewPager2 whose MusicPagerAdapter is built lazily from the activity
 * the first time it is read. firstLoad starts true and is set back to true each time the view is
 * destroyed, so every new view starts as a first load.
 */
package app.music

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.daltedor.videos.R
import app.di.inject.BaseFragment2
import app.music.adapter.MusicPagerAdapter

class MusicPagerFragment : BaseFragment2() {
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View =
        inflater.inflate(R.layout.fragment_music_pager, group, false)

    @JvmField
    var firstLoad = true

    val pagerAdapter: MusicPagerAdapter by lazy { MusicPagerAdapter(requireActivity()) }

    override fun onDestroyView() {
        super.onDestroyView()
        firstLoad = true
    }

    /**
     * Only hiding is forwarded to the child pages; reading mySongsFragment creates that page
     * if it does not exist yet.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            (requireView().findViewById<ViewPager2>(R.id.viewPager).adapter as? MusicPagerAdapter)?.run {
                mySongsFragment.onHiddenChanged(true)
                mainFragment.onHiddenChanged(true)
            }
        }
    }
}
