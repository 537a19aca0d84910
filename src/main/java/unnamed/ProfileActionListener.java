/*
 * Click handler for the profile screen's actions, with kind choosing one of seven: opening the
 * invite or notification screen, the followers or following list, following, unfollowing, or
 * editing the profile. The follow and unfollow cases swap the two buttons at once, send the
 * request through the fragment's follow view model, and flip the cached isFollowed flag so the
 * local profile data agrees with the buttons. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import app.di.ResourceIds;
import app.follow.FollowType;
import app.profile.ProfileFragment;
import app.profile.model.ProfileResponse;

import com.daltedor.videos.invite.InviteActivity;
import com.daltedor.videos.notification.NotificationActivity;
import com.daltedor.videos.profile.EditProfileActivity;

import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileActionListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    public ProfileActionListener(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only cases 4 and 5 use this, and its code is the type argument of the follow request in
        // both.
        FollowType followType = FollowType.USER;
        switch (this.kind) {
            case 0:
                // requireContext() throws if the fragment is not attached, so cases 0 and 1 need
                // an attached fragment.
                Intent intent = new Intent(((ProfileFragment) this.fragment).requireContext(), InviteActivity.class);
                ((ProfileFragment) this.fragment).startActivity(intent);
                return;
            case 1:
                Intent intent2 = new Intent(((ProfileFragment) this.fragment).requireContext(), NotificationActivity.class);
                ((ProfileFragment) this.fragment).startActivity(intent2);
                return;
            case 2:
                ProfileFragment.openFollowers((ProfileFragment) this.fragment);
                return;
            case 3:
                ProfileFragment.openFollowing((ProfileFragment) this.fragment);
                return;
            case 4:
                // The buttons are swapped before the request is sent, so the screen changes
                // without waiting for a reply.
                Button button = (Button) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.followButton);
                Intrinsics.checkNotNullExpressionValue(button, "followButton");
                ViewUtils.hide(button);
                Button button2 = (Button) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.unfollowButton);
                Intrinsics.checkNotNullExpressionValue(button2, "unfollowButton");
                ViewUtils.show(button2);
                ((ProfileFragment) this.fragment).getFollowViewModel().followOrUnfollow(followType.getCode(), ((ProfileFragment) this.fragment).getUserId());
                // The flag is inverted, so false becomes true. Missing profile data skips this
                // step, but present data with a null flag throws a NullPointerException.
                ProfileResponse profileResponse = ((ProfileFragment) this.fragment).getProfileData();
                if (profileResponse != null) {
                    Boolean bool = profileResponse.isFollowed();
                    if (bool != null) {
                        profileResponse.setFollowed(Boolean.valueOf(!bool.booleanValue()));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                String str = ((ProfileFragment) this.fragment).getUserId();
                return;
            case 5:
                // Mirror of case 4: the unfollow button is hidden and the follow button shown, and
                // the same request call with the same arguments is sent.
                Button button3 = (Button) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.unfollowButton);
                Intrinsics.checkNotNullExpressionValue(button3, "unfollowButton");
                ViewUtils.hide(button3);
                Button button4 = (Button) ((ProfileFragment) this.fragment).findCachedView(ResourceIds.followButton);
                Intrinsics.checkNotNullExpressionValue(button4, "followButton");
                ViewUtils.show(button4);
                ((ProfileFragment) this.fragment).getFollowViewModel().followOrUnfollow(followType.getCode(), ((ProfileFragment) this.fragment).getUserId());
                ProfileResponse profileResponse2 = ((ProfileFragment) this.fragment).getProfileData();
                if (profileResponse2 != null) {
                    Boolean bool2 = profileResponse2.isFollowed();
                    if (bool2 != null) {
                        profileResponse2.setFollowed(Boolean.valueOf(!bool2.booleanValue()));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                String str2 = ((ProfileFragment) this.fragment).getUserId();
                return;
            case 6:
                ProfileFragment profileFragment = (ProfileFragment) this.fragment;
                // The current profile data goes along under the Data extra, and request code 100
                // identifies this result when the edit screen returns.
                Intent intent3 = new Intent(profileFragment.contextWrapper, EditProfileActivity.class);
                intent3.putExtra("Data", profileFragment.getProfileData());
                profileFragment.startActivityForResult(intent3, 100);
                return;
            default:
                throw null;
        }
    }
}
