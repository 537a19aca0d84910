/*
 * Callbacks that MediaSaver implements to receive the body, read progress and failures.
 */
package app.save

import okhttp3.ResponseBody

interface ProgressListener {
    fun onBody(responseBody: ResponseBody)
    fun onProgress(bytesRead: Long, contentLength: Long)
    fun onFailure(message: String)
}
