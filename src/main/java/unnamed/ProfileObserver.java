/*
 * Observes profile LiveData for a ProfileFragment. Action 0 gets a ProfileResponse: it stops the
 * refresh indicator and binds the data. If the "edit_profile" preference is set and the fragment
 * is not yet loaded, it opens the editor once and clears the flag. Action 1 only stops the refresh
 * indicator. Action 2 gets the Boolean result of a follow request and, when it is false, swaps the
 * follow and unfollow buttons back. Any other action throws NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.widget.Button;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di.ResourceIds;
import app.invite2.AppPreferences;
import app.profile.ProfileFragment;
import app.profile.model.ProfileResponse;
import app.util.ViewUtils;

public final class ProfileObserver<T> implements androidx.lifecycle.Observer<T> {
    public final int action;
    public final Object fragment;

    public ProfileObserver(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        int i = this.action;
        boolean visible = false;
        if (i != 0) {
            if (i == 1) {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.swipeToRefresh);
                Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "swipeToRefresh");
                swipeRefreshLayout.setRefreshing(false);
                return;
            } else if (i == 2) {
                // A failed follow request puts the previous button back
                if (!(Boolean) t) {
                    Button button = (Button) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.followButton);
                    Intrinsics.checkNotNullExpressionValue(button, "followButton");
                    // 0 is View.VISIBLE. Whichever button is showing is hidden and the other is
                    // shown. For example, a visible follow button becomes hidden and unfollow
                    // appears.
                    if (button.getVisibility() == 0) {
                        visible = true;
                    }
                    if (visible) {
                        Button button2 = (Button) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.followButton);
                        Intrinsics.checkNotNullExpressionValue(button2, "followButton");
                        ViewUtils.hide(button2);
                        Button button3 = (Button) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.unfollowButton);
                        Intrinsics.checkNotNullExpressionValue(button3, "unfollowButton");
                        ViewUtils.show(button3);
                        return;
                    }
                    Button button4 = (Button) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.unfollowButton);
                    Intrinsics.checkNotNullExpressionValue(button4, "unfollowButton");
                    ViewUtils.hide(button4);
                    Button button5 = (Button) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.followButton);
                    Intrinsics.checkNotNullExpressionValue(button5, "followButton");
                    ViewUtils.show(button5);
                    return;
                }
                return;
            } else {
                throw null;
            }
        } else {
            ProfileResponse profileResponse = (ProfileResponse) t;
            SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.swipeToRefresh);
            Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout2, "swipeToRefresh");
            swipeRefreshLayout2.setRefreshing(false);
            ((ProfileFragment) this.fragment).bindProfileData(profileResponse);
            // appPreferences is only null-checked here; the read goes through the static
            // AppPreferences.preferences.
            if (((ProfileFragment) this.fragment).getAppPreferences() == null) {
                throw null;
            }
            if (AppPreferences.preferences.getBoolean("edit_profile", false)) {
                ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                // isLoaded limits the automatic open to once per fragment. It is set just after
                // the click.
                if (!profileFragment.isLoaded()) {
                    ((Button) profileFragment.findCachedView(ResourceIds.editProfileButton)).callOnClick();
                    ProfileFragment loadedFragment = (ProfileFragment) this.fragment;
                    loadedFragment.setLoaded(true);
                    if (loadedFragment.getAppPreferences() == null) {
                        throw null;
                    }
                    // Clearing the flag stops later profile updates from opening the editor again.
                    AppPreferences.preferences.edit().putBoolean("edit_profile", false).apply();
                }
            }
        }
    }
}
