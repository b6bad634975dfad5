package fi.pridarel.core.base.utils.helpers

import java.net.URLEncoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Hashing and URL encoding for the analytics placeholders and request links.
 */
object WebUtils {

    /**
     * The MD5 digest of the UTF-8 bytes as 32 lowercase hex digits.
     */
    @JvmStatic
    @Throws(NoSuchAlgorithmException::class)
    fun md5(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun encodeUTF8(value: String): String = URLEncoder.encode(value, "UTF-8")
}
