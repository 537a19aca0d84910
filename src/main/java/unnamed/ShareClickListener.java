package unnamed;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.FirebaseApp;

import app.feed.response.FeedResult;
import app.di.inject.ShareCallback;
import app.di.inject.ShareDialogFragment;
import app.invite2.AppPreferences;
import app.invite2.Launcher;
import app.invite2.ShareUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 shares through ShareUtils and action 1 requests a short dynamic link. Both dismiss the
 * dialog even when shareUri is null and nothing is shared. Other codes throw NullPointerException.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                ShareDialogFragment shareDialogFragment = (ShareDialogFragment) this.fragment;
                Uri uri = shareDialogFragment.shareUri;
                // Without a share uri, all link building is skipped, but the dialog below is still
                // dismissed.
                if (uri != null) {
                    String messageTitle = shareDialogFragment.shareContent.getText();
                    FeedResult feedResult = shareDialogFragment.sharedPost;
                    // A share uri with no shared post throws before any link is built.
                    if (feedResult == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    String id = feedResult.id;
                    // The link path ends in the post id and carries the current access id as
                    // invitedBy. For example, post id 42 gives the path content/42.
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https").authority("links.example").appendPath("content").appendPath(id)
                            .appendQueryParameter("invitedBy", AppPreferences.INSTANCE.getAccessId());
                    if ((p.m.b.h.e.f) p.m.b.h.b.a() == null) {
                        throw null;
                    }
                    // Dynamic link parameters
                    Bundle bundle = new Bundle();
                    // apiKey is added only when a FirebaseApp instance exists.
                    if (FirebaseApp.getInstance() != null) {
                        FirebaseApp instance = FirebaseApp.getInstance();
                        instance.a();
                        bundle.putString("apiKey", instance.c.a);
                    }
                    Bundle bundle1 = new Bundle();
                    bundle.putBundle("parameters", bundle1);
                    bundle1.putParcelable("link", builder.build());
                    if (!"example.page.link".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")
                            && !"example.page.link".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
                        throw new IllegalArgumentException("Use setDomainUriPrefix() instead, setDynamicLinkDomain() is only applicable for *.page.link and *.app.goo.gl domains.");
                    }
                    bundle.putString("domain", "example.page.link");
                    bundle.putString("domainUriPrefix", "https://".concat("example.page.link"));
                    // From here a FirebaseApp instance is required. The "apn" value is the package
                    // name taken from it.
                    if (FirebaseApp.getInstance() == null) {
                        throw new IllegalStateException("FirebaseApp not initialized.");
                    }
                    Bundle bundle2 = new Bundle();
                    FirebaseApp instance = FirebaseApp.getInstance();
                    instance.a();
                    bundle2.putString("apn", instance.a.getPackageName());
                    // apn goes into the nested parameters bundle next to link, not into the
                    // top-level bundle.
                    bundle1.putAll(bundle2);
                    p.m.b.h.e.f.b(bundle);
                    p.m.b.h.a dynamicLink = new p.m.b.h.a(bundle);
                    // Request for the short link
                    p.m.b.h.e.f dynamicLinks = (p.m.b.h.e.f) p.m.b.h.b.a();
                    if (dynamicLinks == null) {
                        throw null;
                    }
                    // The short-link request uses a separate bundle with an empty parameters
                    // bundle. The link built above travels under dynamicLink.
                    Bundle bundle3 = new Bundle();
                    if (FirebaseApp.getInstance() != null) {
                        FirebaseApp instance1 = FirebaseApp.getInstance();
                        instance1.a();
                        bundle3.putString("apiKey", instance1.c.a);
                    }
                    bundle3.putBundle("parameters", new Bundle());
                    Intrinsics.checkNotNullExpressionValue(dynamicLink, "dynamicLink");
                    bundle3.putParcelable("dynamicLink", dynamicLink.a());
                    // With no FirebaseApp, apiKey is never set and this check throws.
                    if (bundle3.getString("apiKey") == null) {
                        throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
                    }
                    p.m.b.h.e.f.b(bundle3);
                    com.google.android.gms.tasks.Task pendingTask = dynamicLinks.a.b(new p.m.b.h.e.k(bundle3));
                    // Success goes to ShareCallback with the fragment, the message text and the
                    // share uri. Failure goes to FailureListener.
                    ShareCallback shareCallback = new ShareCallback<>(shareDialogFragment, messageTitle, uri);
                    com.google.android.gms.tasks.Task task = pendingTask;
                    if (task == null) {
                        throw null;
                    }
                    task.addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, shareCallback);
                    FailureListener failureListener = FailureListener.INSTANCE;
                    task.addOnFailureListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, failureListener);
                }
                // The dialog is dismissed as soon as the request is issued, without waiting for
                // its result.
                Dialog dialog = ((ShareDialogFragment) this.fragment).shareDialog;
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("shareDialog");
                    throw null;
                }
            } else {
                throw null;
            }
        } else {
            ShareDialogFragment shareDialogFragment2 = (ShareDialogFragment) this.fragment;
            Uri uri3 = shareDialogFragment2.shareUri;
            if (uri3 != null) {
                ShareUtils shareUtils = ShareUtils.INSTANCE;
                FeedResult feedResult2 = shareDialogFragment2.sharedPost;
                if (feedResult2 != null) {
                    // A share uri with no shared post throws here as well.
                    shareUtils.createInviteLinkData(shareDialogFragment2, uri3, feedResult2.id, shareDialogFragment2.shareContent.getText());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // Dismissed whether or not anything was shared.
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
