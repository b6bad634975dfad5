/*
 * Helpers over java.net.URL: split the query into key/value pairs, convert to an Android Uri, or
 * rebuild without the query.
 */
package fi.selbenix.common.extensions

import android.net.Uri
import fi.selbenix.common.Log
import java.net.URI
import java.net.URL

fun URL.queryParams(): List<QueryKeyValuePair> {
    val elements = mutableListOf<QueryKeyValuePair>()
    val query = query
    if (!query.isNullOrBlank()) {
        query.split("&").forEach { valueGroup ->
            val components = valueGroup.split("=")
            // a=b=c splits into three parts and is logged and skipped; plain x yields key x with
            // null value.
            if (components.size > 2) {
                Log.warn("Unsupported component size: ${components.size} ($valueGroup)")
            } else {
                elements.add(
                    QueryKeyValuePair(
                        key = components[0],
                        value = components.getOrNull(1),
                    ),
                )
            }
        }
    }
    return elements
}

fun URL.androidUri(): Uri = Uri.parse(toString())

/**
 * Returns the URL's string presentation without its query.
 */
fun URL.stringWithoutQuery(): String {
    val uri = toURI()
    // The fragment is kept; toURI throws for URLs that aren't valid URIs.
    return URI(uri.scheme, uri.userInfo, uri.host, uri.port, uri.path, null, uri.fragment).toString()
}
