/*
 * Runs an FFmpeg command through mobile-ffmpeg off the caller's thread and reports the outcome to
 * a merge listener once the command ends.
 */
package app.invite2

import app.camera.MergeListener
import app.util.ViewUtils.log
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.Level
import java.util.Arrays
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FFmpegUtils {
    companion object {
        val instance: FFmpegUtils = FFmpegUtils()
    }

    suspend fun execFFmpeg(command: Array<String>, listener: MergeListener) {
        // The blocking native call runs on the IO dispatcher, and the log level is set to verbose
        // before every run.
        val rc = withContext(Dispatchers.IO){
            log("Executing: ${Arrays.toString(command)}")
            Config.setLogLevel(Level.AV_LOG_VERBOSE)
            @Suppress("MoveVariableDeclarationIntoWhen") val rc = try {
                // Any exception becomes return code -1, and the when below treats that as failure.
                Config.nativeFFmpegExecute(command)
            } catch (e: Exception) {
                -1
            }
            rc
        }
        // Both callbacks receive an empty string, so the listener learns only whether the command
        // succeeded and gets no output path.
        when (rc) {
            RETURN_CODE_SUCCESS -> listener.onFileReady("")
            else -> listener.onFailure("")
        }
    }
}
