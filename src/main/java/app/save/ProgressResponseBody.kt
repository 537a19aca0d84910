/*
 * Wraps a response body so that reading it counts bytes, delegating length and type to the wrapped
 * body.
 */
package app.save

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.buffer

class ProgressResponseBody : ResponseBody {

    internal val responseBody: ResponseBody
    internal val progressListener: ProgressListener
    private var bufferedSource: BufferedSource? = null

    constructor(responseBody: ResponseBody, progressListener: ProgressListener) {
        this.responseBody = responseBody
        this.progressListener = progressListener
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    /**
     * Built once and cached, so repeated source() calls share one stream and one running byte
     * count instead of restarting the count.
     */
    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            val source = responseBody.source()
            bufferedSource = ProgressSource(this, source, source).buffer()
        }
        return bufferedSource!!
    }
}
