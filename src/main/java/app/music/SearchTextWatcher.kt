/*
 * Shows the erase icon in the pager fragment's view while the search text is non-empty and removes
 * it from the layout when the text is empty. Only the after-change callback does any work.
 */
package app.music

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.daltedor.videos.R

class SearchTextWatcher(private val fragment: MusicPagerFragment) : TextWatcher {
    override fun afterTextChanged(text: Editable?) {
        // A null Editable leaves the icon's visibility unchanged.
        text?.also { editable ->
            fragment.requireView().findViewById<ImageView>(R.id.eraseTextImageView).visibility = if(editable.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
