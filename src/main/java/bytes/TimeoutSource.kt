// Buffer.head, its segments and AsyncTimeout's timeout exception are internal to okio.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bytes

import java.io.IOException
import okio.AsyncTimeout
import okio.Buffer
import okio.Source
import okio.Timeout

/**
 * Wraps a source so each read and close runs between timeout.enter() and timeout.exit(), following
 * the same throwing rules as TimeoutSink.
 */
class TimeoutSource(@JvmField val timeout: AsyncTimeout, @JvmField val source: Source) : Source {
    override fun read(sink: Buffer, byteCount: Long): Long {
        var throwOnTimeout = false
        timeout.enter()
        return try {
            val result = source.read(sink, byteCount)
            throwOnTimeout = true
            // The read's result, including -1 at end of stream, reaches the caller only after the
            // finally block has found no timeout.
            result
        } catch (e: IOException) {
            // An IOException becomes a timeout exception with it as cause when the timeout fired,
            // and is rethrown unchanged otherwise; other exceptions leave throwOnTimeout false and
            // pass through.
            throw if (timeout.exit()) timeout.`access$newTimeoutException`(e) else e
        } finally {
            val timedOut = timeout.exit()
            if (timedOut && throwOnTimeout) throw timeout.`access$newTimeoutException`(null)
        }
    }

    override fun close() {
        var throwOnTimeout = false
        timeout.enter()
        try {
            source.close()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (timeout.exit()) timeout.`access$newTimeoutException`(e) else e
        } finally {
            val timedOut = timeout.exit()
            if (timedOut && throwOnTimeout) throw timeout.`access$newTimeoutException`(null)
        }
    }

    override fun timeout(): Timeout {
        return timeout
    }

    override fun toString() = "AsyncTimeout.source($source)"
}
