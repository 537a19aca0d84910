// Stand-in for Firebase Dynamic Links (not served): a shortened share link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();
}
