/*
 * Drops any inserted text found inside forbidden by returning an empty replacement, and returns
 * null to keep all other input. With forbidden "@#", typing "#" is dropped.
 */
package app.profile

import android.text.InputFilter
import android.text.Spanned

class SubstringInputFilter(private val forbidden: String) : InputFilter {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        source?.let {
            if (forbidden.contains(it.toString())) {
                return ""
            }
        }
        return null
    }
}
