/*
 * Forwards a click to another view of the same comment row: index 0 to the username text, 1 to the
 * reply button. callOnClick runs that view's own listener.
 */
package unnamed;

import android.view.View;

import app.comment.CommentAdapter;

public final class CommentProxyClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object owner;

    public CommentProxyClickListener(int caseIndex, Object owner) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Indexes other than 0 and 1 throw a NullPointerException.
        if (this.caseIndex != 0) {
            if (this.caseIndex != 1) {
                throw null;
            }
            ((CommentAdapter.CommentViewHolder) this.owner).getReplyButton().callOnClick();
            return;
        }
        ((CommentAdapter.CommentViewHolder) this.owner).getUsernameText().callOnClick();
    }
}
