/*
 * Downloads one URL into a folder named after the app on external storage and reports through one
 * callback. The OkHttp client's ProgressInterceptor wraps the body, so reading it in the
 * listener's onBody fires onProgress along the way. The callback gets Pair(progress, null) while
 * bytes arrive, Pair(null, uri) with a FileProvider Uri when the file is ready, and Pair(null,
 * null) on failure. The companion's lastSavedFile is shared by all instances.
 */
package app.save

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import app.util.ViewUtils
import com.daltedor.videos.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

class MediaSaver(private val appContext: Context) {

    enum class MediaType { AUDIO, VIDEO, IMAGE }

    companion object {
        /**
         * Set from the IO thread: after the callback when an existing file is reused, and before
         * the bytes are written otherwise.
         */
        var lastSavedFile: File? = null
    }

    suspend fun save(
        url: String,
        fallbackSuffix: String,
        mediaType: MediaType,
        fileName: String?,
        callback: (Pair<Int?, Uri?>) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // The request and the file are blocking work, so they run on IO; each result still
            // reaches the caller's callback on the main thread, where callers set their LiveData.
            val callback: (Pair<Int?, Uri?>) -> Unit = { result -> Handler(Looper.getMainLooper()).post { callback(result) } }
            // An exception from the request, the folder or the write reaches the runCatching
            // failure handler below and yields Pair(null, null).
            runCatching {
                val listener = object : ProgressListener {
                    override fun onBody(responseBody: ResponseBody) {
                        val folder =
                            "${Environment.getExternalStorageDirectory()}/" + appContext.getString(R.string.app_name)
                        val folderFile = File(folder)
                        if (!folderFile.exists()) folderFile.mkdirs()

                        // Example: fileName null, fallbackSuffix "42" and VIDEO give file_42.mp4;
                        // the extension is appended even if fileName already has one.
                        val baseName = fileName ?: "file_$fallbackSuffix"
                        val ext = when (mediaType) {
                            MediaType.AUDIO -> ".aac"
                            MediaType.VIDEO -> ".mp4"
                            MediaType.IMAGE -> ".png"
                        }
                        // The reuse check compares sizes; an unknown content length is -1, which
                        // no existing file matches, so such downloads take the write path.
                        val file = File(folderFile, "$baseName$ext")

                        // If the whole file already exists, just hand back a Uri
                        if (file.exists() && file.length() == responseBody.contentLength()) {
                            val uri = FileProvider.getUriForFile(
                                appContext,
                                "com.short.videos.provider",
                                file
                            )
                            callback(Pair(null, uri!!)) // done, return Uri
                            lastSavedFile = file
                            // Skips reading the body; a partly written file is downloaded again.
                            return
                        }

                        // createNewFile does nothing when the file already exists; the write below
                        // then targets the same path.
                        file.createNewFile()
                        lastSavedFile = file

                        val input = responseBody.byteStream()
                        val output = file.absolutePath
                        // Reading the stream here drives ProgressSource, so the onProgress
                        // callbacks arrive during this call, before the Uri.
                        ViewUtils.writeStreamToFile(input, output)

                        val uri = FileProvider.getUriForFile(
                            appContext,
                            "com.short.videos.provider",
                            file
                        )
                        callback(Pair(null, uri!!))  // return Uri back through callback
                    }

                    override fun onProgress(bytesRead: Long, contentLength: Long) {
                        // Example: 512 of 2048 bytes gives 25; multiplying first keeps integer
                        // division from truncating to 0.
                        val progress = (bytesRead * 100 / contentLength).toInt()
                        callback(Pair(progress, null))
                    }

                    override fun onFailure(message: String) {
                        println(message)
                        callback(Pair(null, null))
                    }
                }

                // Build and execute the request
                val okHttp = OkHttpClient.Builder()
                    .addInterceptor(ProgressInterceptor(listener))
                    .build()

                val response = okHttp.newCall(Request.Builder().url(url).build()).execute()

                // The response is closed after onBody returns, including after the reuse branch
                // that leaves the body unread.
                response.body?.let { listener.onBody(it) }
                    ?: listener.onFailure(appContext.getString(R.string.something_went_wrong))
                response.close()
            }.onFailure {
                callback(Pair(null, null))
            }
        }
    }
}
