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
import app.profile.SaveDataCoroutine;
import app.profile.model.ProfileResponse;
import app.util.ViewUtils;

/**
 * Edit-profile clicks. Action 0 saves, and actions 1 and 2 both open the image picker. Other
 * actions throw NullPointerException.
 */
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
                EditProfileActivity.openImagePicker((EditProfileActivity) this.activity);
                return;
            } else if (i == 2) {
                EditProfileActivity.openImagePicker((EditProfileActivity) this.activity);
                return;
            } else {
                throw null;
            }
        } else {
            Object saving = EditProfileActivity.viewModelOf((EditProfileActivity) this.activity).saving.getValue();
            // getValue treats the raw value as null when it equals LiveData's NOT_SET. Only TRUE blocks saving,
            // with a toast while the photo uploads.
            if (Intrinsics.areEqual((Boolean) saving, Boolean.TRUE)) {
                ViewUtils.showToast((EditProfileActivity) this.activity, "आपकी फोटो अपलोड हो रही है। कृप्या प्रतीक्षा करें।");
                return;
            }
            TextView textView = (TextView) ((EditProfileActivity) this.activity).findViewCached(ResourceIds.saveButton);
            Intrinsics.checkNotNullExpressionValue(textView, "saveButton");
            // Save is disabled before the checks below, so a second tap cannot start another save.
            // Nothing here enables it again.
            textView.setClickable(false);
            TextView textView2 = (TextView) ((EditProfileActivity) this.activity).findViewCached(ResourceIds.saveButton);
            Intrinsics.checkNotNullExpressionValue(textView2, "saveButton");
            textView2.setFocusable(false);
            EditProfileViewModel viewModel = ((EditProfileActivity) this.activity).getViewModel();
            EditProfileActivity editProfileActivity = (EditProfileActivity) this.activity;
            ProfileResponse profileCopy = editProfileActivity.profileCopy;
            // profileCopy holds the values before editing and profileResponse the edited ones. A
            // null in either throws.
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
                if (!Intrinsics.areEqual(profileCopy.name, profileResponse.name)) {
                    hashMap.put("name", profileResponse.name);
                }
                if (!Intrinsics.areEqual(profileCopy.dob, profileResponse.dob)) {
                    hashMap.put("dob", profileResponse.dob);
                }
                if (!Intrinsics.areEqual(profileCopy.city, profileResponse.city)) {
                    hashMap.put("city", profileResponse.city);
                }
                if (!Intrinsics.areEqual(profileCopy.email, profileResponse.email)) {
                    hashMap.put("email", profileResponse.email);
                }
                if (!Intrinsics.areEqual(profileCopy.gender, profileResponse.gender)) {
                    Gender gender = profileResponse.gender;
                    // Gender is sent as its code, or null when it was cleared.
                    hashMap.put("gender", gender != null ? gender.code : null);
                }
                if (!Intrinsics.areEqual(profileCopy.bio, profileResponse.bio)) {
                    hashMap.put("bio", profileResponse.bio);
                }
                // With no changed fields no request is made, and saved is set to TRUE directly.
                if (!hashMap.isEmpty()) {
                    ViewUtils.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), new SaveDataCoroutine(viewModel, hashMap, null));
                } else {
                    viewModel.saved.postValue(Boolean.TRUE);
                }
                // The result is set right away and does not wait for the save coroutine. -1 is
                // RESULT_OK.
                Intent intent = new Intent();
                ProfileResponse result = EditProfileActivity.profileResponseOf((EditProfileActivity) this.activity);
                AppCompatTextView usernameEditText = (AppCompatTextView) ((EditProfileActivity) this.activity).findViewCached(ResourceIds.usernameEditText);
                Intrinsics.checkNotNullExpressionValue(usernameEditText, "usernameEditText");
                // The username comes from its text view and is written onto the response before it
                // goes under "Data". It is never part of the changed-fields map.
                result.setUsername(usernameEditText.getText().toString());
                intent.putExtra("Data", EditProfileActivity.profileResponseOf((EditProfileActivity) this.activity));
                ((EditProfileActivity) this.activity).setResult(-1, intent);
                return;
            } else {
                throw null;
            }
        }
    }
}
