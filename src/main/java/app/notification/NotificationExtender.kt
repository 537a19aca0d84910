package app.notification

import androidx.core.app.NotificationCompat
import android.content.res.Configuration
import android.graphics.Bitmap
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.daltedor.videos.R
import com.daltedor.videos.ShortyApp
import com.daltedor.videos.notification.NotificationReceivedHandler
import p.o.e0

/**
 * Fills one custom view with title, text and an optional remote image, and uses it for both the
 * collapsed and expanded notification.
 */
class NotificationExtender(
    private val handler: NotificationReceivedHandler,
    private val imageUrl: String?,
    private val receivedData: e0.a,
    private val title: String?,
    private val text: String?
) : NotificationCompat.Extender {
    // Made once per extender, so the re-post after the image's load carries the image.
    private val remoteViews = RemoteViews(handler.packageName, 2131558475)
    private var imageRequested = false

    override fun extend(builder: NotificationCompat.Builder): NotificationCompat.Builder {

        // Set to the current time in milliseconds as text, so successive notifications get
        // differing values.
        builder
            .setSortKey(System.currentTimeMillis().toString())
        // The image loads asynchronously after this builder has returned; only a successful load
        // resolves the notification, and a failure just prints the error.
        // It is loaded once: the re-post after the load extends the notification again without
        // loading it anew.
        if (imageUrl != null && !imageRequested) {
            imageRequested = true
            Glide.with(ShortyApp.getInstance()).asBitmap()
                .load(imageUrl)
                .listener(object : RequestListener<Bitmap> {
                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        remoteViews.setImageViewBitmap(R.id.image, resource)
                        NotificationReceivedHandler.showNotification(
                            handler,
                            receivedData
                        )
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        e?.printStackTrace(System.err)
                        return true
                    }
                })
                .submit()
        }

        if (title != null)
            remoteViews.setTextViewText(R.id.title, title)

        if (text != null)
            remoteViews.setTextViewText(R.id.text, text)

        builder.setCustomContentView(
            remoteViews) // for collapsed view

        builder.setCustomBigContentView(
            remoteViews) // for expanded view

        // apply dark theme to notification
        val nightModeFlags: Int =
            handler.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val isDarkMode =
            nightModeFlags == Configuration.UI_MODE_NIGHT_YES //Returns when dark mode is activated

        // Only dark mode recolours title and text; otherwise the layout's own colours stay.
        if (isDarkMode) {
            remoteViews.setTextColor(R.id.title, handler.resources.getColor(2131099914))
            remoteViews.setTextColor(R.id.text, handler.resources.getColor(2131099914))
        }

        return builder
    }
}
