// Stand-in for hendraanggrian socialview (not served): the callbacks of its hashtag views.
package com.hendraanggrian.appcompat.widget;

import androidx.annotation.NonNull;

public interface SocialView {
    interface OnClickListener {
        void onClick(@NonNull SocialView view, @NonNull CharSequence text);
    }

    interface OnChangedListener {
        void onChanged(@NonNull SocialView view, @NonNull CharSequence text);
    }
}
