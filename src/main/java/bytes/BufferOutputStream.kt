/*
 * Adapts an okio Buffer to an OutputStream: every write appends to the buffer, while flush and
 * close do nothing, so the buffer stays writable after close.
 */
package bytes

import java.io.OutputStream
import okio.Buffer

class BufferOutputStream(@JvmField val buffer: Buffer) : OutputStream() {
    override fun write(b: Int) {
        buffer.writeByte(b)
    }


    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
        buffer.write(data, offset, byteCount)
    }

    override fun close() {

    }

    override fun flush() {

    }

    override fun toString() = "$buffer.outputStream()"
}
