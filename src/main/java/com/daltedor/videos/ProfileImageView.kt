/*
 * Custom layout that inflates profile_image_view into itself and uses Glide to load an image from
 * a URL, cropped to a circle, into its contentImage child.
 */
package com.daltedor.videos

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

class ProfileImageView : ConstraintLayout {

    val contentImage: ImageView

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        // Inflating with this as the root attaches the layout here, so the returned view is this
        // layout and contentImage is looked up among its children.
        val view = inflate(context, R.layout.profile_image_view, this)
        contentImage = view.findViewById(R.id.contentImage)
    }

    fun setImage(url: String){
        val request: RequestBuilder<Drawable> = Glide.with(this).asDrawable()
        request.load(url)
        request.circleCrop().into(contentImage)
    }
}
