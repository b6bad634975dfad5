package fi.selbenix.maggio.reader.util

/**
 * String forms of byte data.
 */
object StringUtils {
    /**
     * Lowercase hex, two digits a byte.
     */
    @JvmStatic
    fun byteArrayToHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
