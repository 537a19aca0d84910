/*
 * Receives frames from ThumbnailExtractor and posts each non-null bitmap to the UI thread with
 * zero delay, using BitmapAddRunnable. Null frames are dropped, and a frame that is not a Bitmap
 * makes the cast throw.
 */
package app.trimmer.listeners

import android.graphics.Bitmap
import com.daltedor.videos.camera.video.view.VideoTrimmerView
import iknow.android.utils.callback.SingleCallback
import iknow.android.utils.thread.UiThreadExecutor

class ThumbnailCallback<T, V>(val trimmerView: VideoTrimmerView) : SingleCallback<T, V> {
    override fun onSingleCallback(frame: T, position: V) {
        val bitmap = frame as Bitmap?
        position as Int?
        if (bitmap != null) {
            UiThreadExecutor.runTask("", BitmapAddRunnable(this, bitmap), 0)
        }
    }
}
