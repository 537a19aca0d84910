// Buffer.head, its segments and AsyncTimeout's timeout exception are internal to okio.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bytes

import java.io.IOException
import app.util.ViewUtils
import okio.AsyncTimeout
import okio.Buffer
import okio.Sink
import okio.Timeout

/**
 * Wraps a sink so that each write, flush and close runs between timeout.enter() and
 * timeout.exit(), and a call that times out ends with the timeout's own exception.
 */
class TimeoutSink(@JvmField val timeout: AsyncTimeout, @JvmField val sink: Sink) : Sink {
    override fun write(source: Buffer, byteCount: Long) {
        ViewUtils.checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            var head = source.head!!
            var toWrite = 0L
            // One timed write covers at most 65536 bytes.
            while (toWrite < 65536L) {
                val segmentSize = (head.limit - head.pos).toLong()
                toWrite += segmentSize
                // Once the counted segments cover what is left, the chunk is cut to remaining:
                // with 100 bytes left and an 8192-byte head segment, toWrite becomes 100.
                if (toWrite >= remaining) {
                    toWrite = remaining
                    break
                }
                head = head.next!!
            }

            // Emit one write. Only this section is subject to the timeout.
            var throwOnTimeout = false
            timeout.enter()
            try {
                sink.write(source, toWrite)
                // The wrapped sink removes the written bytes from source, so the next pass starts
                // at the first unwritten segment.
                remaining -= toWrite
                // Set only after the call returns, so a timeout found in finally is thrown only
                // for a call that otherwise succeeded; a failed call is handled in the catch
                // instead, wrapped when the timeout fired.
                throwOnTimeout = true
            } catch (e: IOException) {
                throw if (timeout.exit()) timeout.`access$newTimeoutException`(e) else e
            } finally {
                val timedOut = timeout.exit()
                // The timeout exception gets no cause here because the wrapped call itself did not
                // fail.
                if (timedOut && throwOnTimeout) throw timeout.`access$newTimeoutException`(null)
            }
        }
    }

    override fun flush() {
        var throwOnTimeout = false
        timeout.enter()
        try {
            sink.flush()
            throwOnTimeout = true
        } catch (e: IOException) {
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
            sink.close()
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

    override fun toString() = "AsyncTimeout.sink($sink)"
}
