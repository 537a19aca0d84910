/*
 * Watches the home list and shows the intro tutorial when scrolling stops with position 1 as the
 * first fully visible item.
 */
package app.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FeedScrollListener(
    private val fragment: HomeViewPagerFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Layout managers other than LinearLayoutManager give null, so the tutorial is not shown.
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
            (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() == 1
        ) showIntroTutorial(fragment)
    }

}
