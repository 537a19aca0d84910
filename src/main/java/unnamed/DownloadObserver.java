/*
 * Observes a download for a BaseFragment. mode decides whether incoming values are progress
 * numbers or the finished file's Uri. Progress is written into the fragment's download dialog. The
 * finished file closes the dialog, is stored in downloadUri, and opens a share sheet for the
 * fragment's feedResult. The fragment must set its dialog and dialog view before values arrive.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.di.ResourceIds;
import app.di.inject.BaseFragment;
import app.feed.response.FeedResult;
import app.save.ShareBottomSheet;

public final class DownloadObserver<T> implements androidx.lifecycle.Observer<T> {
    public final int mode;
    public final Object target;

    public DownloadObserver(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    // Mode 1 receives the download progress in percent, mode 0 the downloaded file.
    @Override
    public final void onChanged(T object) {
        if (this.mode != 0) {
            if (this.mode != 1) {
                throw null;
            }
            int percent = ((Number) object).intValue();
            // downloadDialogView must be set before the first progress value arrives, or this
            // throws an UninitializedPropertyAccessException.
            View view = ((BaseFragment) this.target).downloadDialogView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("downloadDialogView");
                throw null;
            }
            TextView textView = (TextView) view.findViewById(ResourceIds.progressText);
            Intrinsics.checkNotNullExpressionValue(textView, "downloadDialogView.progressText");
            // For example, a value of 42 shows as "42 %".
            textView.setText(percent + " %");
            return;
        }
        Uri uri = (Uri) object;
        Dialog dialog = ((BaseFragment) this.target).downloadDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("downloadDialog");
            throw null;
        }
        // The dialog closes even when the Uri is null, and then the flow ends with no share sheet.
        dialog.dismiss();
        if (uri != null) {
            ((BaseFragment) this.target).downloadUri = uri;
            FeedResult feedResult = ((BaseFragment) this.target).feedResult;
            if (feedResult == null) {
                // A file arriving with no feedResult set throws a NullPointerException after the
                // dialog has already closed.
                Intrinsics.throwNpe();
                throw null;
            }
            // Shown through the parent fragment manager with an empty tag.
            ShareBottomSheet.newInstance(uri, feedResult).show(((BaseFragment) this.target).getParentFragmentManager(), "");
        }
    }
}
