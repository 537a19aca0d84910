/*
 * Empties the search field of the host SearchFragment's view when its clear control is clicked.
 */
package app.search

import android.view.View
import android.widget.EditText
import app.di.ResourceIds

class ClearSearchClickListener(private val fragment: SearchFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireView().findViewById<EditText>(ResourceIds.searchEditText).setText("")
    }
}
