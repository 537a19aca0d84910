/*
 * Handles the two buttons of a share dialog held by a BaseFragment. Kind 0 calls
 * ShareUtils.createInviteLinkData with the fragment's context, media uri, feed item id and typed
 * share text. Kind 1 builds a long dynamic link to the feed item, asks Firebase Dynamic Links to
 * shorten it, and registers ShareCallback for the result on the main thread. Every path that does
 * not throw ends by dismissing shareDialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import app.feed.response.FeedResult;
import app.invite2.AppPreferences;
import app.invite2.ShareUtils;
import app.di.inject.BaseFragment;
import app.di.inject.ShareCallback;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import kotlin.jvm.internal.Intrinsics;

/**
 * Share dialog click handler. Kind 0 shares through ShareUtils, kind 1 builds a link request for
 * the feed item. Both need downloadUri and dismiss shareDialog afterwards. Other kinds throw.
 */
public final class FragmentShareClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as Object and cast to BaseFragment on each use, so a wrong type fails with
     * ClassCastException only at click time.
     */
    public final Object shareFragment;

    public FragmentShareClickListener(int kind, Object shareFragment) {
        this.kind = kind;
        this.shareFragment = shareFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            BaseFragment baseFragment = (BaseFragment) this.shareFragment;
            // Without downloaded media, the link steps are skipped entirely.
            Uri uri = baseFragment.downloadUri;
            if (uri != null) {
                // The text is read at click time, so edits made while the link is being shortened
                // are not used.
                String message = baseFragment.shareContent.getText().toString();
                FeedResult feedResult = baseFragment.feedResult;
                if (feedResult == null) {
                    // A missing feed item ends the click with a NullPointerException: no link is
                    // requested and the dialog stays open.
                    Intrinsics.throwNpe();
                    throw null;
                }
                String contentId = feedResult.getId();
                Uri.Builder builder = new Uri.Builder();
                // The link path is content/<feed id>, with invitedBy set to the stored access id.
                // A null feedResult throws before this point.
                builder.scheme("https").authority("share.clips.example").appendPath("content").appendPath(contentId)
                        .appendQueryParameter("invitedBy", AppPreferences.INSTANCE.getAccessId());
                // The long link is built locally; no network request happens in this step.
                DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLink(builder.build())
                        .setDynamicLinkDomain("links.example")
                        .setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build())
                        .buildDynamicLink();
                // A second builder shortens the long link; buildShortDynamicLink starts an
                // asynchronous request and returns its Task at once.
                Task<ShortDynamicLink> task = FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLongLink(dynamicLink.getUri())
                        .buildShortDynamicLink();
                // The message and media uri are taken now and handed to ShareCallback together
                // with the fragment's context.
                ShareCallback shareSuccessListener = new ShareCallback(baseFragment.requireContext(), message, uri);
                // Both listeners are posted to the main thread, so they run after this click
                // handler has returned and the dialog below has been dismissed.
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, shareSuccessListener);
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, FailureListener.ignoreFailure);
            }
            // The dialog is dismissed even when downloadUri is null. An unset shareDialog ends in a
            // throw instead.
            Dialog dialog = ((BaseFragment) this.shareFragment).shareDialog;
            if (dialog != null) {
                dialog.dismiss();
            } else {
                // Kotlin's lateinit error: throws UninitializedPropertyAccessException naming
                // shareDialog.
                Intrinsics.throwUninitializedPropertyAccessException("shareDialog");
                throw null;
            }
        } else if (((BaseFragment) this.shareFragment).downloadUri != null) {
            ShareUtils shareUtils = ShareUtils.INSTANCE;
            Context context = ((BaseFragment) this.shareFragment).requireContext();
            // Throws NullPointerException naming requireContext() if the context is null.
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            BaseFragment baseFragment2 = (BaseFragment) this.shareFragment;
            Uri uri2 = baseFragment2.downloadUri;
            if (uri2 != null) {
                FeedResult feedResult2 = baseFragment2.feedResult;
                if (feedResult2 != null) {
                    shareUtils.createInviteLinkData(context, uri2, feedResult2.getId(), baseFragment2.shareContent.getText().toString());
                } else {
                    // A null feed item throws before the dialog is dismissed, leaving it open.
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            // Dismissal waits until createInviteLinkData returns, so an exception from it leaves
            // the dialog open.
            Dialog dialog2 = ((BaseFragment) this.shareFragment).shareDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("shareDialog");
                throw null;
            }
        } else {
            // Kind 0 with no downloaded media: nothing is shared and the dialog just closes.
            Dialog dialog3 = ((BaseFragment) this.shareFragment).shareDialog;
            if (dialog3 != null) {
                dialog3.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("shareDialog");
                throw null;
            }
        }
    }
}
