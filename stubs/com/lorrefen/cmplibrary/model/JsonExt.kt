// Stand-in for the consent-management (CMP) SDK com.lorrefen.cmplibrary, which no registry serves: the members the
// in-tree cmplibrary files and fi.hs.android.consent call. It asks no server: a user with no stored consent gets a
// plain first-layer message.
package com.lorrefen.cmplibrary.model

import org.json.JSONArray
import org.json.JSONObject
import java.util.TreeMap

/** The object as sorted maps and lists, all the way down. */
fun JSONObject.toTreeMap(): TreeMap<String, Any?> {
    val map = TreeMap<String, Any?>()
    keys().forEach { key -> map[key] = get(key).toPlain() }
    return map
}

private fun Any?.toPlain(): Any? = when (this) {
    is JSONObject -> toTreeMap()
    is JSONArray -> (0 until length()).map { get(it).toPlain() }
    JSONObject.NULL -> null
    else -> this
}
