package app.invite2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.model.BannerResult
import com.synnapps.carouselview.ImageListener
import p.i.a.b
import p.i.a.h
import p.i.a.r.e

class CarouselImageListener(
    private val context: Context,
    private val items: List<BannerResult>,
    private val requestOptions: e
) : ImageListener {

    override fun setImageForPosition(position: Int, imageView: ImageView?) {
        // Skip loading when the context is a finishing Activity, so no image request starts for a
        // closing screen.
        if (context is Activity && context.isFinishing) return

        // position indexes items directly and must be within its bounds.
        val request: h<Drawable> = b.e(context).q(items[position].media)
        request.F(requestOptions)
        request.L(imageView)
    }
}
