package app.di

import android.text.Editable
import android.text.TextWatcher
import io.reactivex.subjects.PublishSubject

/** Passes the term after the last '#' of the text on to [subject] after every change. */
class HashtagTextWatcher(private val subject: PublishSubject<String>) : TextWatcher {
    override fun afterTextChanged(text: Editable?) {
        subject.onNext(text.toString().substringAfterLast('#'))
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
