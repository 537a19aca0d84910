package unnamed;

import android.view.View;

import app.comment.CommentAdapter;
import app.comment.model.CommentResult;

/**
 * Per-row click handler on a comment view holder. kind picks the callback on the adapter's
 * listener. Kinds 0 and 2 act the same, both passing the comment and the holder's adapter position.
 */
public final class CommentItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object comment;

    public CommentItemClickListener(int kind, Object holder, Object comment) {
        this.kind = kind;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CommentAdapter.CommentViewHolder viewHolder = (CommentAdapter.CommentViewHolder) this.holder;
                viewHolder.getAdapter().getListener().onItemClicked((CommentResult) this.comment, viewHolder.getAdapterPosition());
                return;
            // Kind 1 passes only the comment author's user id. Unknown kinds throw.
            case 1:
                ((CommentAdapter.CommentViewHolder) this.holder).getAdapter().getListener().onUserClicked(((CommentResult) this.comment).getUser().getId());
                return;
            case 2:
                CommentAdapter.CommentViewHolder viewHolder2 = (CommentAdapter.CommentViewHolder) this.holder;
                viewHolder2.getAdapter().getListener().onItemClicked((CommentResult) this.comment, viewHolder2.getAdapterPosition());
                return;
            default:
                throw null;
        }
    }
}
