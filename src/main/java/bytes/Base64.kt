/*
 * Encodes bytes as padded Base64 text. Each full group of 3 input bytes becomes 4 characters from
 * a 64-entry alphabet. A final group of 1 or 2 bytes becomes 2 or 3 characters followed by '='
 * padding. Bit 0 of mask picks the standard alphabet; otherwise the caller's map is used, and it
 * needs at least 64 entries.
 */
package bytes

import okio.ByteString.Companion.encodeUtf8

object Base64 {
    @JvmField
    val STANDARD_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".encodeUtf8().toByteArray()
    private val URL_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".encodeUtf8()

    @JvmStatic
    fun ByteArray.encodeBase64(map: ByteArray?, mask: Int): String {
        // Bit 0 of mask selects the standard alphabet; otherwise the map argument is the alphabet.
        val alphabet: ByteArray? = if ((mask and 1) != 0) STANDARD_ALPHABET else map
        // Bit 0 of mask clear with no map means no alphabet, and the call throws.
        if (alphabet == null) throw IllegalArgumentException("Parameter specified as non-null is null: parameter map")
        // Every started group of 3 bytes takes 4 output bytes: 4 input bytes give (4 + 2) / 3 * 4
        // = 8, and an empty array gives an empty string.
        val out = ByteArray((size + 2) / 3 * 4)

        var end = size - size % 3
        var inp = 0
        var out2 = 0
        while (inp < end) {
            val b0 = this[inp++]
            val b1 = this[inp++]
            val b2 = this[inp++]
            // Masking with 0xff undoes sign extension of negative bytes. For "Man" (77, 97, 110)
            // the four indices are 19, 22, 5 and 46, which gives "TWFu".
            out[out2++] = alphabet!![0xff and b0.toInt() shr 2].toByte() /*  0 */
            out[out2++] = alphabet!![0x03 and b0.toInt() shl 4 or (0xff and b1.toInt() shr 4)].toByte() /*  1 */
            out[out2++] = alphabet!![0x0f and b1.toInt() shl 2 or (0xff and b2.toInt() shr 6)].toByte() /*  2 */
            out[out2++] = alphabet!![0x3f and b2.toInt()].toByte() /*  3 */
        }

        when (size - end) {
            1 -> {
                val b0 = this[inp]
                // A lone 77 gives indices 19 and 16, so "TQ==".
                out[out2++] = alphabet!![0xff and b0.toInt() shr 2].toByte() /*  0 */
                out[out2++] = alphabet!![0x03 and b0.toInt() shl 4].toByte() /*  1 */
                out[out2++] = '='.toByte()
                out[out2++] = '='.toByte()
            }
            2 -> {
                val b0 = this[inp++]
                val b1 = this[inp]
                out[out2++] = alphabet!![0xff and b0.toInt() shr 2].toByte() /*  0 */
                out[out2++] = alphabet!![0x03 and b0.toInt() shl 4 or (0xff and b1.toInt() shr 4)].toByte() /*  1 */
                out[out2++] = alphabet!![0x0f and b1.toInt() shl 2].toByte() /*  2 */
                out[out2++] = '='.toByte()
            }
        }

        return String(out, Charsets.UTF_8)
    }
}
