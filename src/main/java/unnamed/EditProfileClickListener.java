/*
 * Routes clicks on the profile edit screen by an action code. Code 0 opens the username editor and
 * expects a result back. Code 1 opens the bio editor. Code 2 asks the activity to set up its
 * popup.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.daltedor.videos.bio.EditBioActivity;
import com.daltedor.videos.profile.EditProfileActivity;
import com.daltedor.videos.profile.EditUsernameActivity;

public final class EditProfileClickListener implements View.OnClickListener {
    public final int action;
    public final Object activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            Intent intent = new Intent((EditProfileActivity) this.activity, EditUsernameActivity.class);
            // The current username goes in as the "username" extra. Request code 1245 sends the
            // editor's result back to the activity's onActivityResult.
            intent.putExtra("username", ((EditProfileActivity) this.activity).getProfileResponse().getUsername());
            ((EditProfileActivity) this.activity).startActivityForResult(intent, 1245);
        } else if (i == 1) {
            // The bio editor is started without a request code, so it returns no result to this
            // activity.
            Intent intent2 = new Intent((EditProfileActivity) this.activity, EditBioActivity.class);
            ((EditProfileActivity) this.activity).startActivity(intent2);
        } else if (i == 2) {
            ((EditProfileActivity) this.activity).setupPopup();
        } else {
            // Any other action code throws NullPointerException on click.
            throw null;
        }
    }

    public EditProfileClickListener(int i, Object obj) {
        this.action = i;
        this.activity = obj;
    }
}
