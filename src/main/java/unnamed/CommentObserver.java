/*
 * LiveData observer for the comment screen, where kind picks which stream it handles. Kind 0
 * receives a page of comments: it stops the shimmer placeholder, adds the page to the activity's
 * adapter and sets the empty-state layout from the resulting item count. Kind 1 receives a newly
 * posted comment: it ends the sending state, puts the comment at the top of the list, and bumps
 * the post's comment count and its label. Both paths read views through the activity's
 * findCachedView and share its adapter, so the activity must have its views and adapter set before
 * any value arrives.
 */
package unnamed;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.di.ResourceIds;
import app.comment.CommentAdapter;
import app.comment.CommentMetaResponse;
import app.comment.model.CommentResult;

import com.daltedor.videos.comment.CommentActivity;

import java.util.List;

import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CommentObserver<T> implements androidx.lifecycle.Observer<T> {
    public final int kind;
    public final Object activity;

    public CommentObserver(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(T list) {
        // Kind 0 reuses i as a visibility code, and isEmpty records whether the adapter ended up
        // with no items.
        int i = 0;
        boolean isEmpty = false;
        // Any kind other than 0 or 1 throws a NullPointerException.
        if (this.kind != 0) {
            if (this.kind != 1) {
                throw null;
            }
            // The send controls are reset before the null check, so a null result still hides the
            // progress bar, shows the send button and makes the input clickable again.
            CommentResult result = (CommentResult) list;
            ProgressBar progressBar = (ProgressBar) ((CommentActivity) this.activity).findCachedView(ResourceIds.commentProgressBar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "commentProgressBar");
            ViewUtils.hide(progressBar);
            ImageView imageView = (ImageView) ((CommentActivity) this.activity).findCachedView(ResourceIds.sendCommentButton);
            Intrinsics.checkNotNullExpressionValue(imageView, "sendCommentButton");
            ViewUtils.show(imageView);
            EditText editText = (EditText) ((CommentActivity) this.activity).findCachedView(ResourceIds.commentEditText);
            Intrinsics.checkNotNullExpressionValue(editText, "commentEditText");
            editText.setClickable(true);
            if (result != null) {
                LinearLayout linearLayout = (LinearLayout) ((CommentActivity) this.activity).findCachedView(ResourceIds.noCommentsLayout);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "noCommentsLayout");
                ViewUtils.hide(linearLayout);
                ((RecyclerView) ((CommentActivity) this.activity).findCachedView(ResourceIds.commentRecyclerView)).scrollToPosition(0);
                CommentAdapter adapterOf = ((CommentActivity) this.activity).adapter;
                adapterOf.getItems().add(0, result);
                adapterOf.notifyItemRangeInserted(0, 1);
                EditText editText2 = (EditText) ((CommentActivity) this.activity).findCachedView(ResourceIds.commentEditText);
                Intrinsics.checkNotNullExpressionValue(editText2, "commentEditText");
                // The input is cleared only for a non-null result, so with null the typed text
                // stays in place.
                editText2.getText().clear();
                FrameLayout frameLayout = (FrameLayout) ((CommentActivity) this.activity).findCachedView(ResourceIds.focusStealer);
                Intrinsics.checkNotNullExpressionValue(frameLayout, "focusStealer");
                ViewUtils.hide(frameLayout);
                // The count is incremented on the stored post object and then read back for the
                // label, so with 4 comments the stored value becomes 5 and the label ends with
                // (5). A null post throws a NullPointerException before the label changes.
                CommentMetaResponse commentMetaResponse = ((CommentActivity) this.activity).getPost();
                if (commentMetaResponse != null) {
                    commentMetaResponse.setNumOfComments(commentMetaResponse.getNumOfComments() + 1);
                    TextView textView = (TextView) ((CommentActivity) this.activity).findCachedView(ResourceIds.numOfComments);
                    Intrinsics.checkNotNullExpressionValue(textView, "numOfComments");
                    StringBuilder sb = new StringBuilder();
                    sb.append("कमेंट ");
                    sb.append('(');
                    CommentMetaResponse commentMetaResponse2 = ((CommentActivity) this.activity).getPost();
                    if (commentMetaResponse2 != null) {
                        sb.append(commentMetaResponse2.getNumOfComments());
                        sb.append(')');
                        textView.setText(sb.toString());
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        } else {
            // The shimmer is stopped before the page is added, whatever the page holds, including
            // an empty one.
            List list2 = (List) list;
            ((CommentActivity) this.activity).stopShimmer();
            ((CommentActivity) this.activity).adapter.addItems(list2);
            // The loading row, and the adapter's end-of-list paging, follow whether a next page remains.
            ((CommentActivity) this.activity).adapter.hasMore = ((CommentActivity) this.activity).getViewModel().getHasMoreComments();
            ((CommentActivity) this.activity).adapter.notifyDataSetChanged();
            LinearLayout linearLayout2 = (LinearLayout) ((CommentActivity) this.activity).findCachedView(ResourceIds.noCommentsLayout);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "noCommentsLayout");
            // The empty layout is shown (0) only when getItemCount() returns 0 after the list is added.
            // Otherwise it is hidden (8).
            if (((CommentActivity) this.activity).adapter.getItemCount() == 0) {
                isEmpty = true;
            }
            linearLayout2.setVisibility(isEmpty ? 0 : 8);
            LinearLayout linearLayout3 = (LinearLayout) ((CommentActivity) this.activity).findCachedView(ResourceIds.noCommentsLayout);
            Intrinsics.checkNotNullExpressionValue(linearLayout3, "noCommentsLayout");
            // i stays 0 when the empty layout was just made visible and becomes 8 otherwise.
            if (linearLayout3.getVisibility() != 0) {
                i = 8;
            }
            if (i != 0) {
                FrameLayout frameLayout2 = (FrameLayout) ((CommentActivity) this.activity).findCachedView(ResourceIds.focusStealer);
                Intrinsics.checkNotNullExpressionValue(frameLayout2, "focusStealer");
                ViewUtils.hide(frameLayout2);
            } else {
                FrameLayout frameLayout3 = (FrameLayout) ((CommentActivity) this.activity).findCachedView(ResourceIds.focusStealer);
                Intrinsics.checkNotNullExpressionValue(frameLayout3, "focusStealer");
                ViewUtils.hide(frameLayout3);
            }
        }
    }
}
