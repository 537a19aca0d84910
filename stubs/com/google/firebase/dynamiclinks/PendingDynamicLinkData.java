// Stand-in for Firebase Dynamic Links (not served): the deep link an incoming link carries.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public final class PendingDynamicLinkData {
    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
