package app.camera.trim.thumbs

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.camera.trim.util.TrimVideoUtil
import app.util.ViewUtils
import iknow.android.utils.callback.SingleCallback
import iknow.android.utils.thread.BackgroundExecutor

object ThumbnailExtractor {
    /** Space before the first and after the last thumbnail, as around the strip's window. */
    val padding = TrimVideoUtil.CURSOR_START_OFFSET

    /** Width of one thumbnail: ten fill the window. */
    val stepPx = TrimVideoUtil.PLAYER_MODE / 10

    private val height = ViewUtils.dpToPx(50f)

    /**
     * Takes [count] frames spread evenly from startMs to endMs in the background and hands each
     * one, scaled to a thumbnail, to [callback] with the interval between frames in ms.
     */
    fun extract(context: Context, uri: Uri?, count: Int, startMs: Long, endMs: Long, callback: SingleCallback<Bitmap, Int>) {
        BackgroundExecutor.execute(object : BackgroundExecutor.Task("", 0L, "") {
            override fun execute() {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(context, uri)
                    val interval = (endMs - startMs) / (count - 1)
                    for (i in 0 until count) {
                        val frame = retriever.getFrameAtTime((startMs + interval * i) * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                            ?: continue
                        callback.onSingleCallback(Bitmap.createScaledBitmap(frame, stepPx, height, false), interval.toInt())
                    }
                } finally {
                    retriever.release()
                }
            }
        })
    }
}
