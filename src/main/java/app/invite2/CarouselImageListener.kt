/*
 * Supplies carousel images by loading each banner's media into the given view with Glide, and
 * passes each load's outcome to the optional request listener.
 */
package app.invite2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.model.BannerResult
import com.synnapps.carouselview.ImageListener
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestListener

class CarouselImageListener(
    private val context: Context,
    private val items: List<BannerResult>,
    private val requestListener: RequestListener<Drawable>?
) : ImageListener {

    override fun setImageForPosition(position: Int, imageView: ImageView) {
        // No load is started for an activity that is already closing.
        if (context is Activity && context.isFinishing) return

        val request: RequestBuilder<Drawable> = Glide.with(context).load(items[position].media)
        request.listener(requestListener)
        request.into(imageView)
    }
}
