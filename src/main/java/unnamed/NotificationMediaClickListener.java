/*
 * Click handler on a notification media row, reaching the adapter through the view holder. Kind 0
 * asks the adapter to open the notification's target, and kind 1 passes only the item's redirect
 * id to the adapter listener's onContentClicked. Any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.notification.NotificationAdapter;
import app.notification.model.NotificationResult;

public final class NotificationMediaClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object item;

    public NotificationMediaClickListener(int kind, Object holder, Object item) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                ((NotificationAdapter.NotificationMediaHolder) this.holder).getAdapter().getListener().onContentClicked(((NotificationResult) this.item).getRedirectId());
                return;
            }
            throw null;
        }
        ((NotificationAdapter.NotificationMediaHolder) this.holder).getAdapter().openNotificationTarget((NotificationResult) this.item);
    }
}
