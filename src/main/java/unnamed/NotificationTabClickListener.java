/*
 * Handles clicks on the home tabs. Codes 0 and 1 both move the pager to page 0 with a smooth
 * scroll. Code 2 opens NotificationActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.daltedor.videos.notification.NotificationActivity;

import app.di.ResourceIds;
import app.home.HomeTabsFragment;

public final class NotificationTabClickListener implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((ViewPager2) ((HomeTabsFragment) this.fragment).findChildView(ResourceIds.viewPager)).setCurrentItem(0, true);
            } else if (i == 2) {
                // requireContext throws if the fragment is not attached.
                Intent intent = new Intent(((HomeTabsFragment) this.fragment).requireContext(), NotificationActivity.class);
                ((HomeTabsFragment) this.fragment).startActivity(intent);
            } else {
                // Any other action code throws NullPointerException on click.
                throw null;
            }
        } else {
            ((ViewPager2) ((HomeTabsFragment) this.fragment).findChildView(ResourceIds.viewPager)).setCurrentItem(0, true);
        }
    }

    public NotificationTabClickListener(int i, Object obj) {
        this.action = i;
        this.fragment = obj;
    }
}
