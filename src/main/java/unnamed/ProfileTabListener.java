/*
 * Click handler on a profile tab header. tabIndex 0 or 1 moves the fragment's profile ViewPager2
 * to that page with a smooth scroll (the true argument), and any other index throws a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.di.ResourceIds;
import app.profile.ProfileFragment;

public final class ProfileTabListener implements View.OnClickListener {
    public final int tabIndex;
    public final Object fragment;

    public ProfileTabListener(int tabIndex, Object fragment) {
        this.tabIndex = tabIndex;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.tabIndex) {
            case 0:
                ((ViewPager2) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.profileViewPager)).setCurrentItem(0, true);
                return;
            case 1:
                ((ViewPager2) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.profileViewPager)).setCurrentItem(1, true);
                return;
            default:
                throw null;
        }
    }
}
