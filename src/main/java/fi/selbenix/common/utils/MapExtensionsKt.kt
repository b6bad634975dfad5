/*
 * Returns the value of the first key, in iteration order, that matches ignoring case.
 */
@file:JvmName("MapExtensionsKt")

package fi.selbenix.common.utils

fun <T> Map<String, T>.getCaseInsensitive(key: String): T? {
    val realKey = this.keys.firstOrNull { it.equals(key, ignoreCase = true) }
    return realKey?.let { this[it] }
}
