// Stand-in for hendraanggrian socialview (not served): the base of hashtag suggestion adapters.
package com.hendraanggrian.appcompat.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

public abstract class SocialArrayAdapter<T> extends ArrayAdapter<T> {
    public SocialArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }
}
