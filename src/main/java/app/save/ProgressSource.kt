/*
 * Forwards reads and, after each one, tells the owning body's listener the running total and the
 * wrapped body's content length.
 */
package app.save

import okio.Buffer
import okio.ForwardingSource
import okio.Source

class ProgressSource : ForwardingSource {
    internal val responseBody: ProgressResponseBody

    internal var bytesRead = 0L

    constructor(
        responseBody: ProgressResponseBody,
        source: Source,
        delegate: Source
    ) : super(delegate) {
        this.responseBody = responseBody
    }

    override fun read(
        sink: Buffer,
        byteCount: Long
    ): Long {
        val bytesReadLocal = super.read(sink, byteCount)
        // At end of stream read returns -1, which adds nothing but still triggers one more report
        // of the final total.
        bytesRead += if (bytesReadLocal != -1L) bytesReadLocal else 0L

        responseBody.progressListener.onProgress(
            bytesRead,
            responseBody.responseBody.contentLength()
        )

        return bytesReadLocal
    }
}
