/*
 * Takes the bitmap from a Glide load and passes it to the filter editor fragment to build its
 * filter list; clearing the load changes nothing there.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(private val filterFragment: FilterEditorFragment) : CustomTarget<Bitmap>()  {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        filterFragment.setupFilterList(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {

    }
}
