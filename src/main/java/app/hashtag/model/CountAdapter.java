/*
 * Array adapter of HashtagInfo items that shows each as a row with the name prefixed by "#" and
 * the content count followed by a fixed suffix string. Rows are recycled: a row is inflated and
 * given a ViewHolder tag only when convertView is null, and otherwise the holder stored in its tag
 * is reused, so the two findViewById lookups run once per row view.
 */
package app.hashtag.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CountAdapter extends com.hendraanggrian.appcompat.widget.SocialArrayAdapter<app.hashtag.model.HashtagInfo> {
    
    public CountAdapter(android.content.Context context) {
        super(context, 2131558581, 2131362235);
    }
    
    @java.lang.Override()
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(2131558581, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashtagInfo item = getItem(position);
        // A null item leaves a recycled row showing the text it last held.
        if (item != null) {
            holder.hashtagText.setText("#" + item.getName());
            holder.countText.setText(item.getContentCount() + " \u092a\u094b\u0938\u094d\u091f\u094d\u0938");
        }
        return convertView;
    }
    
    public static class ViewHolder {
        public final TextView hashtagText;
        public final TextView countText;
        
        public ViewHolder(android.view.View view) {
            hashtagText = (TextView) view.findViewById(2131362235);
            countText = (TextView) view.findViewById(2131362234);
        }
    }
}
