/*
 * Handles clicks on the music search screen. Code 0 goes back, and code 1 runs a search with the
 * typed text. Codes 2 and 3 select the trending or my-songs page and switch which divider is
 * shown. Code 4 clears the query, runs an empty search and hides the keyboard.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.di.ResourceIds;
import app.music.MusicPagerFragment;
import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SearchClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        if (i != 0) {
            boolean z = false;
            if (i == 1) {
                EditText editText = (EditText) ((MusicPagerFragment) this.target).findCachedView(ResourceIds.searchEditText);
                Intrinsics.checkNotNullExpressionValue(editText, "searchEditText");
                String obj = editText.getText().toString();
                // An empty field skips the search: a text of length 0 leaves z false, and any text
                // of length 1 or more runs it.
                if (obj.length() > 0) {
                    z = true;
                }
                // resetState runs before search, the same order mode 4 uses.
                if (z) {
                    ((MusicPagerFragment) this.target).getPagerAdapter().resetState();
                    ((MusicPagerFragment) this.target).getPagerAdapter().search(obj);
                }
            } else if (i == 2) {
                View findCachedView = ((MusicPagerFragment) this.target).findCachedView(ResourceIds.trendingDivider);
                Intrinsics.checkNotNullExpressionValue(findCachedView, "trendingDivider");
                ViewUtils.show(findCachedView);
                View findCachedView2 = ((MusicPagerFragment) this.target).findCachedView(ResourceIds.mySongsDivider);
                Intrinsics.checkNotNullExpressionValue(findCachedView2, "mySongsDivider");
                // The trending divider is shown and the my-songs divider made invisible, then the
                // pager moves to page 0.
                ViewUtils.invisible(findCachedView2);
                ((ViewPager2) ((MusicPagerFragment) this.target).findCachedView(ResourceIds.viewPager)).setCurrentItem(0, true);
            } else if (i == 3) {
                View findCachedView3 = ((MusicPagerFragment) this.target).findCachedView(ResourceIds.trendingDivider);
                Intrinsics.checkNotNullExpressionValue(findCachedView3, "trendingDivider");
                ViewUtils.invisible(findCachedView3);
                View findCachedView4 = ((MusicPagerFragment) this.target).findCachedView(ResourceIds.mySongsDivider);
                Intrinsics.checkNotNullExpressionValue(findCachedView4, "mySongsDivider");
                // This mirrors mode 2: the my-songs divider is shown and the pager moves to page
                // 1.
                ViewUtils.show(findCachedView4);
                ((ViewPager2) ((MusicPagerFragment) this.target).findCachedView(ResourceIds.viewPager)).setCurrentItem(1, true);
            } else if (i == 4) {
                ((EditText) ((MusicPagerFragment) this.target).findCachedView(ResourceIds.searchEditText)).setText("");
                ((MusicPagerFragment) this.target).getPagerAdapter().resetState();
                ((MusicPagerFragment) this.target).getPagerAdapter().search("");
                // Unlike mode 1, which skips empty text, mode 4 does search with "" after clearing
                // the field, then hides the keyboard.
                ViewUtils.hideKeyboard((MusicPagerFragment) this.target);
            } else {
                // Any other action code throws NullPointerException on click.
                throw null;
            }
        } else {
            // Mode 0 hands the back press to the host activity. It does nothing when the fragment
            // has no activity.
            ComponentActivity activity = ((MusicPagerFragment) this.target).getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    public SearchClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }
}
