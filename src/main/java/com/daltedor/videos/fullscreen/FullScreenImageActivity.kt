/*
 * Shows one image full screen with pinch-zoom. The "link" extra is loaded with Glide into the main
 * image. The "fromProfile" extra switches on a circle-cropped copy and shared-element transitions
 * built from R.transition.rounded_bounds. In that mode, going back plays a circular reveal that
 * shrinks the image toward the rounded copy's center. Otherwise the enter transition is postponed
 * until Glide reports success or failure, and onDestroy detaches the zoom listener.
 */
package com.daltedor.videos.fullscreen

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.transition.TransitionInflater
import android.transition.TransitionSet
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import com.daltedor.videos.R
import app.di.ResourceIds
import app.di.inject.ActivityNavigator
import app.feed.ui.FullScreenStartListener
import app.feed.ui.RevealTransitionListener
import app.util.ViewUtils.hide
import app.util.ViewUtils.invisible
import app.util.ViewUtils.show
import app.view.zoom.ActivityWindowProvider
import app.view.zoom.ZoomDefaults
import app.view.zoom.ZoomTouchListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class FullScreenImageActivity : ActivityNavigator() {

    /**
     * Set from the intent in onCreate, and read by onBackPressed to decide whether the shrinking
     * reveal plays.
     */
    private var fromProfile = false

    /**
     * view.width / 2 is integer division before it is added to the Float position. For example, x
     * = 10 and width = 101 give 10 + 50 = 60.0.
     */
    fun centerOf(view: View): Pair<Float, Float> {
        return Pair(view.x + view.width / 2, view.y + view.height / 2)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (fromProfile) {
            invisible(findViewById(ResourceIds.roundedImage))
            val roundedPosition = centerOf(findViewById(ResourceIds.roundedImage))
            // The radius runs from the main image's full width down to 0 around the rounded
            // image's center. A 1080-px-wide image therefore collapses to a point there over the
            // 400 ms set below.
            val circularReveal = ViewAnimationUtils.createCircularReveal(
                findViewById(ResourceIds.image),
                roundedPosition.first.toInt(),
                roundedPosition.second.toInt(),
                findViewById<ImageView>(ResourceIds.image).width.toFloat(),
                0f
            ).apply {
                duration = 400
                addListener(FullScreenStartListener(this@FullScreenImageActivity))
            }

            // Start the animation
            circularReveal.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen_image)

        // Zoom gesture handling for the full-screen image
        val windowProvider = ActivityWindowProvider(this)
        // A missing view fails fast with IllegalArgumentException before any touch listener is
        // attached.
        val zoomTarget: ImageView? = findViewById(ResourceIds.image)
        val zoomOptions = ZoomDefaults.defaultOptions
        if (zoomTarget == null) {
            throw IllegalArgumentException("Target view must not be null")
        }
        zoomTarget.setOnTouchListener(
            ZoomTouchListener(windowProvider, zoomTarget, zoomOptions, null, null, null, null, null)
        )

        // This is null when the extra is absent, and it is handed to both Glide requests as is.
        val imageLink = intent.getStringExtra("link")
        fromProfile = intent.getBooleanExtra("fromProfile", false)

        if (fromProfile) {
            // The circle-cropped copy in roundedImage gives the shared-element transitions their
            // small, rounded shape.
            val requestRounded = Glide
                .with(this)
                .load(imageLink)
                .circleCrop()
            requestRounded.into(findViewById<ImageView>(ResourceIds.roundedImage))

            val transition = TransitionInflater.from(this).inflateTransition(R.transition.rounded_bounds)

            // Enter set: the inflated transition over 380 ms with ease-in-out.
            // RevealTransitionListener is given both this activity and that transition.
            val enterTransition = TransitionSet().apply {
                addTransition(transition)
                duration = 380
                interpolator = AccelerateDecelerateInterpolator()
                addListener(RevealTransitionListener(this@FullScreenImageActivity, transition))
            }

            // Same settings as the enter set, except that a 200 ms start delay holds it back. It
            // is used for both the exit and the return transition.
            val returnTransition = TransitionSet().apply {
                addTransition(transition)
                duration = 380
                interpolator = AccelerateDecelerateInterpolator()
                startDelay = 200
            }

            window.sharedElementEnterTransition = enterTransition
            window.sharedElementExitTransition = returnTransition
            window.sharedElementReturnTransition = returnTransition
        } else if (fromProfile) {
            show(findViewById(ResourceIds.image))
        } else {
            // Holds the window's enter transition until one of the Glide callbacks below releases
            // it, so the animation does not run against an empty ImageView.
            ActivityCompat.postponeEnterTransition(this)
            hide(findViewById(ResourceIds.roundedImage))
            show(findViewById(ResourceIds.image))
        }
        // dontAnimate turns off Glide's default crossfade, so the bitmap appears at once.
        val requestBuilder = Glide.with(this)
            .load(imageLink)
            .dontAnimate()

        // Both callbacks release the postponed transition, so a failed load does not leave the
        // screen waiting. Returning false lets Glide still put the result or error into the
        // target.
        requestBuilder.listener(object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                ActivityCompat.startPostponedEnterTransition(this@FullScreenImageActivity)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                ActivityCompat.startPostponedEnterTransition(this@FullScreenImageActivity)
                return false
            }
        }
        )
        requestBuilder.into(findViewById<ImageView>(ResourceIds.image))

        // The back arrow goes through onBackPressed, so it takes the same reveal path as the
        // system back button.
        findViewById<FrameLayout>(ResourceIds.backArrow).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Drops the view's reference to the ZoomTouchListener, which was built with this activity's
     * window provider.
     */
    override fun onDestroy() {
        findViewById<ImageView>(ResourceIds.image)
            .setOnTouchListener(null)

        super.onDestroy()
    }
}
