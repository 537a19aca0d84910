// Stand-in for hendraanggrian socialview (not served): the base of hashtag suggestion adapters.
// Its callers fill it with the suggestions for the tag being typed, so its filter keeps them all.
package com.hendraanggrian.appcompat.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

public abstract class SocialArrayAdapter<T> extends ArrayAdapter<T> {
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            return new FilterResults();
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            notifyDataSetChanged();
        }
    };

    public SocialArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
