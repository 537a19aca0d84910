package app.camera.trim.util

import android.content.Context
import android.content.res.Resources
import app.camera.MergeListener
import app.camera.trim.listener.TrimListener
import app.invite2.FFmpegUtils
import app.util.ViewUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object TrimVideoUtil {
    /** Space left and right of the thumbnail strip; the cursor starts here. */
    @JvmField
    val CURSOR_START_OFFSET = ViewUtils.dpToPx(35f)

    /** Width in px of the strip's window: the screen less that space on both sides. */
    @JvmField
    val PLAYER_MODE = Resources.getSystem().displayMetrics.widthPixels - CURSOR_START_OFFSET * 2

    /**
     * Copies startMs..endMs of [inputFile] without re-encoding into a new file in the folder
     * [outputFile]; the listener hears the start, then the new file's path or an error.
     */
    fun trim(context: Context, inputFile: String?, outputFile: String, startMs: Long, endMs: Long, listener: TrimListener?) {
        val outputPath = "$outputFile/trimmedVideo_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.mp4"
        val command = arrayOf(
            "-ss", String.format(Locale.US, "%.3f", startMs / 1000.0),
            "-t", String.format(Locale.US, "%.3f", (endMs - startMs) / 1000.0),
            "-accurate_seek", "-i", inputFile.orEmpty(),
            "-codec", "copy", "-avoid_negative_ts", "1", outputPath
        )
        listener?.onTrimStarted()
        GlobalScope.launch(Dispatchers.Main) {
            FFmpegUtils.instance.execFFmpeg(command, object : MergeListener {
                override fun onFileReady(path: String) {
                    listener?.loadVideo(outputPath)
                }

                override fun onFailure(message: String) {
                    listener?.onError(message)
                }
            })
        }
    }
}
