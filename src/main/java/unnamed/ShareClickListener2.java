package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.feed.response.FeedResult;
import app.invite2.AppPreferences;
import app.invite2.Launcher;
import app.invite2.ShareUtils;
import app.di.inject.BaseFragment;
import app.share.ShareSuccessListener;

import com.google.firebase.FirebaseApp;

import kotlin.jvm.internal.Intrinsics;

/**
 * Share dialog click handler. Kind 0 shares through ShareUtils, kind 1 builds a link request for
 * the feed item. Both need mediaUri and dismiss shareDialog afterwards. Other kinds throw.
 */
public final class ShareClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object shareFragment;

    public ShareClickListener2(int kind, Object shareFragment) {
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
            Uri uri = baseFragment.mediaUri;
            if (uri != null) {
                String message = baseFragment.messageProvider.getMessage();
                FeedResult feedResult = baseFragment.feedItem;
                if (feedResult == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                String contentId = feedResult.id;
                Uri.Builder builder = new Uri.Builder();
                // The link path is content/<feed id>, with invitedBy set to the stored access id.
                // A null feedItem throws before this point.
                builder.scheme("https").authority("share.clips.example").appendPath("content").appendPath(contentId)
                        .appendQueryParameter("invitedBy", AppPreferences.INSTANCE.getAccessId());
                if ((p.m.b.h.e.f) p.m.b.h.b.a() == null) {
                    throw null;
                }
                Bundle bundle = new Bundle();
                // The API key is added only when a FirebaseApp instance exists. The request bundle
                // built below is rejected if the key is absent.
                if (FirebaseApp.getInstance() != null) {
                    FirebaseApp instance2 = FirebaseApp.getInstance();
                    instance2.a();
                    bundle.putString("apiKey", instance2.c_3.a);
                }
                Bundle parameters = new Bundle();
                bundle.putBundle("parameters", parameters);
                parameters.putParcelable("link", builder.build());
                if (!"links.example".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")
                        && !"links.example".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
                    throw new IllegalArgumentException("Use setDomainUriPrefix() instead, setDynamicLinkDomain() is only applicable for *.page.link and *.app.goo.gl domains.");
                }
                bundle.putString("domain", "links.example");
                bundle.putString("domainUriPrefix", "https://".concat("links.example"));
                if (FirebaseApp.getInstance() == null) {
                    throw new IllegalStateException("FirebaseApp not initialized.");
                }
                Bundle bundle3 = new Bundle();
                FirebaseApp instance4 = FirebaseApp.getInstance();
                instance4.a();
                // apn carries this app's package name. It is merged into the same parameters
                // bundle that holds the link.
                bundle3.putString("apn", instance4.a_4.getPackageName());
                parameters.putAll(bundle3);
                p.m.b.h.e.f.b(bundle);
                p.m.b.h.a dynamicLink = new p.m.b.h.a(bundle);
                p.m.b.h.e.f dynamicLinks = (p.m.b.h.e.f) p.m.b.h.b.a();
                if (dynamicLinks == null) {
                    throw null;
                }
                Bundle bundle4 = new Bundle();
                if (FirebaseApp.getInstance() != null) {
                    FirebaseApp instance5 = FirebaseApp.getInstance();
                    instance5.a();
                    bundle4.putString("apiKey", instance5.c_3.a);
                }
                bundle4.putBundle("parameters", new Bundle());
                Intrinsics.checkNotNullExpressionValue(dynamicLink, "dynamicLink");
                bundle4.putParcelable("dynamicLink", dynamicLink.a());
                // Without an apiKey the request is rejected before any task is created.
                if (bundle4.getString("apiKey") == null) {
                    throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
                }
                p.m.b.h.e.f.b(bundle4);
                com.google.android.gms.tasks.Task task = dynamicLinks.a.b(new p.m.b.h.e.k(bundle4));
                // The message and media uri are taken now and handed to ShareSuccessListener
                // together with the fragment.
                ShareSuccessListener shareSuccessListener = new ShareSuccessListener<>(baseFragment, message, uri);
                com.google.android.gms.tasks.Task taskImpl = task;
                if (taskImpl == null) {
                    throw null;
                }
                taskImpl.addOnSuccessListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, shareSuccessListener);
                ShareLinkFailureListener failureListener = ShareLinkFailureListener.INSTANCE;
                taskImpl.addOnFailureListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, failureListener);
            }
            // The dialog is dismissed even when mediaUri is null. An unset shareDialog ends in a
            // throw instead.
            Dialog dialog = ((BaseFragment) this.shareFragment).shareDialog;
            if (dialog != null) {
                dialog.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("shareDialog");
                throw null;
            }
        } else if (((BaseFragment) this.shareFragment).mediaUri != null) {
            ShareUtils shareUtils = ShareUtils.INSTANCE;
            Context context = ((BaseFragment) this.shareFragment).requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            BaseFragment baseFragment2 = (BaseFragment) this.shareFragment;
            Uri uri2 = baseFragment2.mediaUri;
            if (uri2 != null) {
                FeedResult feedResult2 = baseFragment2.feedItem;
                if (feedResult2 != null) {
                    shareUtils.createInviteLinkData(context, uri2, feedResult2.id, baseFragment2.messageProvider.getMessage());
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
            Dialog dialog2 = ((BaseFragment) this.shareFragment).shareDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("shareDialog");
                throw null;
            }
        } else {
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
