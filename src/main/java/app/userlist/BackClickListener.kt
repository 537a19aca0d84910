/*
 * Passes a click on to the hosting activity's back press, if the fragment is attached.
 */
package app.userlist

import android.view.View

class BackClickListener(private val fragment: ListHeaderFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.onBackPressed()
    }
}
