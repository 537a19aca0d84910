/*
 * Appends one extracted thumbnail to the trimmer's thumbnail adapter and redraws the strip.
 * ThumbnailCallback posts it to the UI thread.
 */
package app.trimmer.listeners

import android.graphics.Bitmap

class BitmapAddRunnable(
    val thumbnailCallback: ThumbnailCallback<*, *>,
    val bitmap: Bitmap
) : Runnable {

    override fun run() {
        val thumbnailAdapter = thumbnailCallback.trimmerView.thumbnailAdapter!!
        thumbnailAdapter.thumbnails.add(bitmap)
        thumbnailAdapter.notifyDataSetChanged()
    }
}
