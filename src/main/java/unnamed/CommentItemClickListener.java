package unnamed;

import android.view.View;

import app.comment.CommentAdapter;
import app.comment.model.CommentResult;

/**
 * Per-row click handler on a comment view holder. kind picks the callback on the adapter's
 * listener. Kinds 0 and 2 act the same, both passing the comment and the holder's e().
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
                viewHolder.adapter.listener.onItemClicked((CommentResult) this.comment, viewHolder.e());
                return;
            // Kind 1 passes only the comment author's user id. Unknown kinds throw.
            case 1:
                ((CommentAdapter.CommentViewHolder) this.holder).adapter.listener.onReplySubmitted(((CommentResult) this.comment).user.id);
                return;
            case 2:
                CommentAdapter.CommentViewHolder viewHolder2 = (CommentAdapter.CommentViewHolder) this.holder;
                viewHolder2.adapter.listener.onItemClicked((CommentResult) this.comment, viewHolder2.e());
                return;
            default:
                throw null;
        }
    }
}
