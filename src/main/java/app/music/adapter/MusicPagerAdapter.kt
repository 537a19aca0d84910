/*
 * Feeds a two-page ViewPager2, with a MusicPickerFragment at position 0 and a MySongsFragment at
 * 1, and lets the host drive the picker page from outside. search starts either a keyword search
 * or an explore load in the picker's MusicViewModel. resetState clears the picker's lists,
 * selection, keyword and playback, and shows its loading animation.
 */
package app.music.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.daltedor.videos.R
import app.music.MusicPickerFragment
import app.music.MySongsFragment
import app.music.MusicExploreLoader
import app.music.searchMusic
import app.util.show
import com.airbnb.lottie.LottieAnimationView
import com.daltedor.videos.music.MusicViewModel
import kotlinx.coroutines.launch

class MusicPagerAdapter(activity: FragmentActivity) :
  FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

  override fun getItemCount(): Int = 2

  /**
   * These are lazy single instances, so createFragment returns the same object each time and
   * search and resetState act on that fragment.
   * After a restore they are the pages that the fragment manager brought back (tags "f0" and "f1").
   */
  val mainFragment by lazy { activity.supportFragmentManager.findFragmentByTag("f0") as? MusicPickerFragment ?: MusicPickerFragment() }
  val mySongsFragment by lazy { activity.supportFragmentManager.findFragmentByTag("f1") as? MySongsFragment ?: MySongsFragment() }

  /**
   * Any position other than 0 maps to the songs page, which is safe only because getItemCount
   * fixes the count at two.
   */
  override fun createFragment(position: Int): Fragment = if (position == 0) mainFragment else mySongsFragment

  /**
   * An empty keyword falls back to the explore load. Both branches launch in viewModelScope, so
   * the work outlives the fragment's view and is bound to the view model.
   */
  fun search(kw: String) {
    val frag = mainFragment
    if (kw.isNotEmpty()) {
      frag.musicViewModel.run { viewModelScope.launch { searchMusic(kw) } }
    } else {
      // Builds a MusicExploreLoader on the view model, then invokes it with the launched coroutine
      // as its scope.
      frag.musicViewModel.run { viewModelScope.launch { MusicExploreLoader(this@run)(this) } }
    }
  }

  /**
   * requireView throws if the picker's view does not exist, so call this only while that page's
   * view is alive.
   */
  fun resetState() {
    val frag = mainFragment
    val loading = frag.requireView().findViewById<LottieAnimationView>(R.id.progress)
    loading.show()
    frag.musicController.items.clear()
    // Minus one means no row is selected, so PlaybackStateListener ignores player events for every
    // row.
    frag.musicController.selectedPosition = -1
    frag.musicController.notifyDataSetChanged()
    frag.exploreAdapter.results.clear()
    frag.exploreAdapter.notifyDataSetChanged()
    frag.musicViewModel.run {
      hasKeyword = false
      keyword = ""
    }
    frag.musicController.hasMore = false
    frag.musicController.stopPlayback()
  }
}
