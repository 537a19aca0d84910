// Stand-in for Firebase Dynamic Links (not served): builds a share link from its parameters as
// https://<domain>/?link=<deep link>&apn=<package>, without a server.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            public AndroidParameters build() {
                // The package name is fixed here; the library's no-argument Builder takes the
                // running app's own package name.
                return new AndroidParameters("com.daltedor.videos");
            }
        }
    }

    public static final class Builder {
        private Uri link;
        private Uri longLink;
        private String domain;
        private AndroidParameters androidParameters;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            Uri.Builder builder = new Uri.Builder().scheme("https").authority(domain).path("/")
                .appendQueryParameter("link", link.toString());
            if (androidParameters != null) {
                builder.appendQueryParameter("apn", androidParameters.packageName);
            }
            return new DynamicLink(builder.build());
        }

        /** No link-shortening service is reachable here: the short link is the long one. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final Uri shortLink = longLink != null ? longLink : buildDynamicLink().getUri();
            return Tasks.forResult(() -> shortLink);
        }
    }
}
