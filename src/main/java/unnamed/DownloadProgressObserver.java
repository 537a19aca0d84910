/*
 * Observes a download for a ShareDialogFragment. mode decides whether incoming values are progress
 * numbers or the finished file's Uri. Progress is written into the download dialog's text. The
 * finished file closes the dialog, is stored in downloadUri, and opens a share sheet for the
 * fragment's feedResult. The dialog and its view must be set on the fragment before values arrive.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.di.ResourceIds;
import app.di.inject.ShareDialogFragment;
import app.feed.response.FeedResult;
import app.save.ShareBottomSheet;

public final class DownloadProgressObserver<T> implements androidx.lifecycle.Observer<T> {
    public final int mode;
    public final Object target;

    public DownloadProgressObserver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    // Mode 1 receives the download progress in percent, mode 0 the downloaded file.
    @Override
    public final void onChanged(T value) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                throw null;
            }
            int percent = ((Number) value).intValue();
            // downloadDialogView must be set before the first progress value arrives, or this
            // throws an UninitializedPropertyAccessException.
            View view = ((ShareDialogFragment) this.target).downloadDialogView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("downloadDialogView");
                throw null;
            }
            TextView textView = (TextView) view.findViewById(ResourceIds.progressText);
            Intrinsics.checkNotNullExpressionValue(textView, "downloadDialogView.progressText");
            // For example, a value of 7 shows as "7 %".
            textView.setText(percent + " %");
            return;
        }
        Uri uri = (Uri) value;
        Dialog dialog = ((ShareDialogFragment) this.target).downloadDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadDialog");
            throw null;
        }
        // The dialog closes even when the Uri is null, and then the flow ends with no share sheet.
        dialog.dismiss();
        if (uri != null) {
            ((ShareDialogFragment) this.target).downloadUri = uri;
            FeedResult feedResult = ((ShareDialogFragment) this.target).feedResult;
            if (feedResult == null) {
                // A file arriving with no feedResult set throws a NullPointerException after the
                // dialog has already closed.
                Intrinsics.throwNpe();
                throw null;
            }
            // Shown through the activity's support fragment manager with an empty tag.
            ShareBottomSheet.newInstance(uri, feedResult).show(((ShareDialogFragment) this.target).getSupportFragmentManager(), "");
        }
    }
}
