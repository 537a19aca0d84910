/*
 * Handles clicks on the edit-profile screen. Actions 1 and 2 both run the storage permission check
 * and image pick. Action 0 saves. It is refused while a photo upload is running. Otherwise it
 * disables the save button and compares profileCopy with profileResponse field by field. It sends
 * only the changed fields through a coroutine, or posts saved=TRUE when none changed. Finally it
 * sets a result carrying the edited profile. Any other action throws NullPointerException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;

import com.daltedor.videos.profile.EditProfileActivity;
import com.daltedor.videos.profile.EditProfileViewModel;

import java.util.HashMap;

import app.di.ResourceIds;
import app.model.Gender;
import app.profile.SaveDataCoroutineKt;
import app.profile.model.ProfileResponse;
import app.util.ViewUtils;

public final class SaveProfileClickListener implements View.OnClickListener {
    public final int action;
    public final Object activity;

    public SaveProfileClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ((EditProfileActivity) this.activity).checkStoragePermissionAndPick();
                return;
            } else if (i == 2) {
                ((EditProfileActivity) this.activity).checkStoragePermissionAndPick();
                return;
            } else {
                throw null;
            }
        } else {
            Object saving = ((EditProfileActivity) this.activity).getViewModel().getSaving().getValue();
            // getValue treats the raw value as null when it equals LiveData's NOT_SET. Only TRUE blocks saving,
            // with a toast while the photo uploads.
            if (Intrinsics.areEqual((Boolean) saving, Boolean.TRUE)) {
                ViewUtils.showToast((EditProfileActivity) this.activity, "आपकी फोटो अपलोड हो रही है। कृप्या प्रतीक्षा करें।");
                return;
            }
            TextView textView = (TextView) ((EditProfileActivity) this.activity).findCachedView(ResourceIds.saveButton);
            Intrinsics.checkNotNullExpressionValue(textView, "saveButton");
            // The save button stops taking clicks and focus before the request, so repeated taps
            // don't send twice. Nothing here turns it back on.
            textView.setClickable(false);
            TextView textView2 = (TextView) ((EditProfileActivity) this.activity).findCachedView(ResourceIds.saveButton);
            Intrinsics.checkNotNullExpressionValue(textView2, "saveButton");
            textView2.setFocusable(false);
            EditProfileViewModel viewModel = ((EditProfileActivity) this.activity).getViewModel();
            EditProfileActivity editProfileActivity = (EditProfileActivity) this.activity;
            // A profile copy that was never set throws Kotlin's
            // UninitializedPropertyAccessException, and so does a missing profileResponse below.
            ProfileResponse profileCopy = editProfileActivity.profileCopy;
            if (profileCopy == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileCopy");
                throw null;
            }
            ProfileResponse profileResponse = editProfileActivity.profileResponse;
            if (profileResponse == null) {
                Intrinsics.throwUninitializedPropertyAccessException("profileResponse");
                throw null;
            } else if (viewModel != null) {
                // Only the fields that changed are sent
                HashMap hashMap = new HashMap();
                // areEqual handles null, so a change from a value to null counts and null is sent.
                // For example, city "A" in the copy and "B" in the response puts city → "B".
                if (!Intrinsics.areEqual(profileCopy.getName(), profileResponse.getName())) {
                    hashMap.put("name", profileResponse.getName());
                }
                if (!Intrinsics.areEqual(profileCopy.getDob(), profileResponse.getDob())) {
                    hashMap.put("dob", profileResponse.getDob());
                }
                if (!Intrinsics.areEqual(profileCopy.getCity(), profileResponse.getCity())) {
                    hashMap.put("city", profileResponse.getCity());
                }
                if (!Intrinsics.areEqual(profileCopy.getEmail(), profileResponse.getEmail())) {
                    hashMap.put("email", profileResponse.getEmail());
                }
                if (!Intrinsics.areEqual(profileCopy.getGender(), profileResponse.getGender())) {
                    Gender gender = profileResponse.getGender();
                    // Gender is sent as its code. A cleared gender sends null.
                    hashMap.put("gender", gender != null ? gender.getCode() : null);
                }
                if (!Intrinsics.areEqual(profileCopy.getBio(), profileResponse.getBio())) {
                    hashMap.put("bio", profileResponse.getBio());
                }
                // An empty map makes no request. Posting saved=TRUE lets observers go on as after
                // a real save.
                if (!hashMap.isEmpty()) {
                    ViewUtils.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), (scope, continuation) -> SaveDataCoroutineKt.saveDataCoroutine(viewModel, hashMap, continuation));
                } else {
                    viewModel.getSaved().postValue(Boolean.TRUE);
                }
                // The result intent is built straight after the launch and does not wait for the
                // save to finish.
                Intent intent = new Intent();
                ProfileResponse result = ((EditProfileActivity) this.activity).getProfileResponse();
                AppCompatTextView usernameEditText = (AppCompatTextView) ((EditProfileActivity) this.activity).findCachedView(ResourceIds.usernameEditText);
                Intrinsics.checkNotNullExpressionValue(usernameEditText, "usernameEditText");
                // The username is taken from its text view and written into the returned profile.
                // It is not part of the changed-fields map.
                result.setUsername(usernameEditText.getText().toString());
                intent.putExtra("Data", ((EditProfileActivity) this.activity).getProfileResponse());
                ((EditProfileActivity) this.activity).setResult(-1, intent);
                return;
            } else {
                throw null;
            }
        }
    }
}
