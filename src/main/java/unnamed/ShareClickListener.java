/*
 * Handles the two share buttons of the share dialog. Both read the dialog's download uri, the
 * shared feed item and the message text. Code 0 passes them to ShareUtils.createInviteLinkData.
 * Code 1 builds a content link, asks Firebase Dynamic Links to shorten it, and hands the result to
 * ShareCallback on the main thread. Both codes dismiss the dialog afterwards, even when no share
 * was started.
 */
package unnamed;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.feed.response.FeedResult;
import app.di.inject.ShareCallback;
import app.di.inject.ShareDialogFragment;
import app.invite2.AppPreferences;
import app.invite2.ShareUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ShareDialogFragment shareDialogFragment = (ShareDialogFragment) this.fragment;
                Uri uri = shareDialogFragment.downloadUri;
                // A null downloadUri skips the share, but the dialog is still dismissed below.
                if (uri != null) {
                    String messageTitle = shareDialogFragment.shareContent.getText().toString();
                    FeedResult feedResult = shareDialogFragment.feedResult;
                    // A null feedResult throws here, before the dialog is dismissed.
                    if (feedResult == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    String id = feedResult.getId();
                    Uri.Builder builder = new Uri.Builder();
                    // The link uses https on a fixed host with the path content/<id> and an
                    // invitedBy query parameter holding the access id. For example, id 42 and
                    // access id abc give the path /content/42 with invitedBy=abc.
                    builder.scheme("https").authority("links.example").appendPath("content").appendPath(id)
                            .appendQueryParameter("invitedBy", AppPreferences.INSTANCE.getAccessId());
                    // This builder only assembles the long link locally; the network request is
                    // made by buildShortDynamicLink below.
                    DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                            .setLink(builder.build())
                            .setDynamicLinkDomain("example.page.link")
                            .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                            .buildDynamicLink();
                    // The short-link request carries the link built above as its long link.
                    Task<ShortDynamicLink> task = FirebaseDynamicLinks.getInstance().createDynamicLink()
                            .setLongLink(dynamicLink.getUri())
                            .buildShortDynamicLink();
                    ShareCallback shareCallback = new ShareCallback(shareDialogFragment, messageTitle, uri);
                    // Both listeners run on the main thread. On success, ShareCallback gets the
                    // short link result together with the fragment, the message text and the
                    // download uri.
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, shareCallback);
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, FailureListener.logFailure);
                }
                // The dialog is dismissed right after the request is queued, before the short link
                // arrives.
                Dialog dialog = ((ShareDialogFragment) this.fragment).shareDialog;
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    // If shareDialog was never set, this throws an
                    // UninitializedPropertyAccessException instead of dismissing.
                    Intrinsics.throwUninitializedPropertyAccessException("shareDialog");
                    throw null;
                }
            } else {
                // Any other action code throws NullPointerException on click.
                throw null;
            }
        } else {
            // Mode 0 sends the same inputs to ShareUtils.createInviteLinkData instead of building
            // the link here.
            ShareDialogFragment shareDialogFragment2 = (ShareDialogFragment) this.fragment;
            Uri uri3 = shareDialogFragment2.downloadUri;
            if (uri3 != null) {
                ShareUtils shareUtils = ShareUtils.INSTANCE;
                FeedResult feedResult2 = shareDialogFragment2.feedResult;
                if (feedResult2 != null) {
                    shareUtils.createInviteLinkData(shareDialogFragment2, uri3, feedResult2.getId(), shareDialogFragment2.shareContent.getText().toString());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            Dialog dialog2 = ((ShareDialogFragment) this.fragment).shareDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("shareDialog");
                throw null;
            }
        }
    }

    public ShareClickListener(int i, Object obj) {
        this.action = i;
        this.fragment = obj;
    }
}
