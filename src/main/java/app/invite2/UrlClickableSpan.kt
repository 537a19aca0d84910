/*
 * A span that opens its URL with an ACTION_VIEW intent when tapped. It draws the spanned text
 * underlined and in blue, overriding the link color the superclass applies.
 */
package app.invite2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class UrlClickableSpan(private val context: Context, private val url: String) : ClickableSpan() {

    override fun onClick(widget: View) {
        try {
            // Uri.parse does not validate the URL. If no installed app handles the result,
            // startActivity throws ActivityNotFoundException, which is caught below.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No app can open the link; the click is ignored
        }

    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = Color.BLUE
    }

}
