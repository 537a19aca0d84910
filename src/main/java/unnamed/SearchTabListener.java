/*
 * Click handler on a search tab header. tabIndex 0 to 3 moves the fragment's search ViewPager2 to
 * the page with the same number, using a smooth scroll, and any other index throws a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.di.ResourceIds;
import app.search.SearchFragment;

public final class SearchTabListener implements View.OnClickListener {
    public final int tabIndex;
    public final Object fragment;

    public SearchTabListener(int tabIndex, Object fragment) {
        this.tabIndex = tabIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.tabIndex) {
            case 0:
                ((ViewPager2) ((SearchFragment) this.fragment).findCachedView(ResourceIds.searchViewPager)).setCurrentItem(0, true);
                return;
            case 1:
                ((ViewPager2) ((SearchFragment) this.fragment).findCachedView(ResourceIds.searchViewPager)).setCurrentItem(1, true);
                return;
            case 2:
                ((ViewPager2) ((SearchFragment) this.fragment).findCachedView(ResourceIds.searchViewPager)).setCurrentItem(2, true);
                return;
            case 3:
                ((ViewPager2) ((SearchFragment) this.fragment).findCachedView(ResourceIds.searchViewPager)).setCurrentItem(3, true);
                return;
            default:
                throw null;
        }
    }
}
