package app.trimmer.listeners

import android.graphics.Bitmap
import com.daltedor.videos.camera.video.view.VideoTrimmerView

class ThumbnailCallback<T, V>(val trimmerView: VideoTrimmerView) : n1.a.a.a.a<T, V> {
    override fun a(frame: T, position: V) {
        val bitmap = frame as Bitmap?
        position as Int?
        if (bitmap != null) {
            n1.a.a.b.b.a("", BitmapAddRunnable(this, bitmap), 0)
        }
    }
}
