/*
 * Selection callback for the languages list. It toggles the item's id in the activity's
 * selectionMap and shows the done button only while at least one id is selected.
 */
package app.language

import android.view.View
import android.widget.RelativeLayout
import com.daltedor.videos.R
import com.daltedor.videos.language.LanguagesActivity

class ToggleLanguageHandler(private val owner: LanguagesActivity): (LanguageItem)->Unit
{
    override fun invoke(result: LanguageItem)
    {
        if (owner.selectionMap.containsKey(result.languageId))
        {
            owner.selectionMap.remove(result.languageId)
        }
        else
        {
            owner.selectionMap[result.languageId] = true
        }

        // Selecting one language and then deselecting it leaves the size at 0, which hides the
        // button.
        owner.findViewById<RelativeLayout>(R.id.doneButton).visibility = if (owner.selectionMap.size != 0) View.VISIBLE else View.GONE
    }
}
