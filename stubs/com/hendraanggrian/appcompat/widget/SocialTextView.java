// Stand-in for hendraanggrian socialview (not served): a text view whose "#tags" are tappable and
// reported, without the "#", to the hashtag click listener.
package com.hendraanggrian.appcompat.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only hashtags become clickable here, and they keep the text's own color; the library also links
 * mentions and hyperlinks and colors each kind.
 */
public class SocialTextView extends AppCompatTextView implements SocialView {
    static final Pattern HASHTAG = Pattern.compile("#(\\w+)");
    private SocialView.OnClickListener hashtagClickListener;

    public SocialTextView(Context context) {
        super(context);
    }

    public SocialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHashtagClickListener(SocialView.OnClickListener listener) {
        hashtagClickListener = listener;
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(getText().toString());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || hashtagClickListener == null) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = HASHTAG.matcher(text);
        while (matcher.find()) {
            final String tag = matcher.group(1);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    hashtagClickListener.onClick(SocialTextView.this, tag);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
