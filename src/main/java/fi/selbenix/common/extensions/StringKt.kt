package fi.selbenix.common.extensions

import android.net.Uri

/**
 * Return string if it's not null or blank and perform [block] for it, return null otherwise.
 */
inline fun String?.ifNotNullOrBlank(block: (String) -> Unit): String? {
    // block runs only when the string is non-null and non-blank.
    return ifNotNullOrBlank()?.also(block)
}

/**
 * Return string if it's not null or blank, return null otherwise.
 */
fun String?.ifNotNullOrBlank(): String? {
    return if (this.isNullOrBlank()) {
        null
    } else {
        this
    }
}

fun String?.encodeUrlQueryAllowed(): String? {
    // Characters listed here stay unencoded; a null input gives null.
    return Uri.encode(
        this,
        "!$&\\'()*+,-./0123456789:;=?@ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz~",
    )
}

/**
 * Return the `n` first characters of the string.
 */
fun String.prefix(charCount: Int): String {
    // A count at or above the length returns the whole string; a negative count throws.
    return if (charCount <= length) {
        substring(0, charCount)
    } else {
        this
    }
}

/**
 * Return the `n` last characters of the string.
 */
fun String.suffix(charCount: Int): String {
    // "abcdef".suffix(2) gives "ef"; a negative count throws.
    return if (charCount <= length) {
        substring(this.length - charCount, this.length)
    } else {
        this
    }
}
