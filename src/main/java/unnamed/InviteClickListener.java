/*
 * Handles the buttons of an InviteActivity. caseIndex 0 closes the screen. Indexes 1 to 3 each
 * call requestStoragePermission, passing a different ShareTarget constant, so the activity learns
 * which share was asked for.
 */
package unnamed;

import android.view.View;

import app.invite2.InviteSharer.ShareTarget;

import com.daltedor.videos.invite.InviteActivity;

public final class InviteClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object owner;

    public InviteClickListener(int caseIndex, Object owner) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Indexes outside 0 to 3 throw a NullPointerException, and every case casts owner to
        // InviteActivity.
        switch (this.caseIndex) {
            case 0:
                ((InviteActivity) this.owner).finish();
                return;
            case 1:
                ((InviteActivity) this.owner).requestStoragePermission(ShareTarget.WHATSAPP);
                return;
            case 2:
                ((InviteActivity) this.owner).requestStoragePermission(ShareTarget.SMS);
                return;
            case 3:
                ((InviteActivity) this.owner).requestStoragePermission(ShareTarget.OTHERS);
                return;
            default:
                throw null;
        }
    }
}
