/*
 * Makes the keyboard's done action click the search button in the pager fragment's view. It
 * reports the event as handled only for IME_ACTION_DONE, so other actions keep their default
 * handling.
 */
package app.music

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.daltedor.videos.R

class SearchEditorActionListener(private val fragment: MusicPagerFragment)
     : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.requireView().findViewById<TextView>(R.id.searchButton).callOnClick()
            true
        } else false
}
