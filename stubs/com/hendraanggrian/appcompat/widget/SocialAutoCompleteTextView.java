// Stand-in for hendraanggrian socialview (not served): a text field that suggests from its hashtag
// adapter while a "#tag" is typed, reports the tag being typed and lists the tags it holds.
package com.hendraanggrian.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Only hashtags are recognized here; the library's view also handles mentions and hyperlinks.
 */
public class SocialAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView implements SocialView {
    private OnChangedListener hashtagChangedListener;

    public SocialAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public SocialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
        setTokenizer(new HashtagTokenizer());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (hashtagChangedListener == null) return;
                int end = getSelectionEnd() < 0 ? s.length() : getSelectionEnd();
                int start = new HashtagTokenizer().findTokenStart(s, end);
                if (start > 0 && start <= end && s.charAt(start - 1) == '#') {
                    hashtagChangedListener.onChanged(SocialAutoCompleteTextView.this, s.subSequence(start, end));
                }
            }
        });
    }

    public void setHashtagAdapter(ArrayAdapter<?> adapter) {
        setAdapter(adapter);
    }

    public void setHashtagTextChangedListener(OnChangedListener listener) {
        hashtagChangedListener = listener;
    }

    /** The tags in the text, without their "#". */
    public List<String> getHashtags() {
        List<String> hashtags = new ArrayList<>();
        Matcher matcher = SocialTextView.HASHTAG.matcher(getText());
        while (matcher.find()) hashtags.add(matcher.group(1));
        return hashtags;
    }

    /** A token is the word right after a "#". */
    static class HashtagTokenizer implements MultiAutoCompleteTextView.Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;
            while (i > 0 && Character.isLetterOrDigit(text.charAt(i - 1)) || i > 0 && text.charAt(i - 1) == '_') i--;
            return i > 0 && text.charAt(i - 1) == '#' ? i : cursor;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) i++;
            return i;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            return text + " ";
        }
    }
}
