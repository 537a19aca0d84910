/*
 * Receives the bitmap Glide decodes from the upload's media, keeps it on the fragment as the
 * thumbnail, then loads that same bitmap into the preview image view; clearing the load leaves the
 * stored thumbnail untouched.
 */
package app.categories

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.di.ResourceIds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ThumbnailTarget(private val fragment: UploadFragment) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.thumbnail = resource
        Glide.with(fragment)
            .load(resource)
            .into(fragment.requireView().findViewById<ImageView>(ResourceIds.imageView))
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
