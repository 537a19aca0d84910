/*
 * Starts a search on the host SearchFragment when the keyboard's search action fires. It consumes
 * only that action and leaves all others to default handling.
 */
package app.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener(private val fragment: SearchFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.performSearch()
            return true
        }
        return false
    }
}
