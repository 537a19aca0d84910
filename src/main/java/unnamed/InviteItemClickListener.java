/*
 * Click handler on an invite row, reaching the adapter through the view holder. Kind 0 passes the
 * row's InvitePojo to the adapter's getOnOtherClick callback, kind 1 passes it to the adapter's
 * other callback, and any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.invite.InviteAdapter;
import app.invite.InvitePojo;

public final class InviteItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object item;

    public InviteItemClickListener(int kind, Object holder, Object item) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ((InviteAdapter.InviteViewHolder) this.holder).getAdapter().getOnWhatsAppClick().invoke((InvitePojo) this.item);
                return;
            }
            throw null;
        }
        ((InviteAdapter.InviteViewHolder) this.holder).getAdapter().getOnOtherClick().invoke((InvitePojo) this.item);
    }
}
