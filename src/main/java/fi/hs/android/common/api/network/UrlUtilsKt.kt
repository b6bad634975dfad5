/*
 * Builds the parameter sets that UrlUtils methods take, turning every value into a string with
 * toString.
 */
@file:JvmName("UrlUtilsKt")

package fi.hs.android.common.api.network

fun pageParams(): Set<Pair<String, String>> = emptySet()

fun pageParams(vararg input: Pair<String, Any>): Set<Pair<String, String>> =
    (input.map { (k, v) -> k to v.toString() }).toSet()

/**
 * Null values are dropped, so ("a" to 1, "b" to null) gives {("a", "1")}.
 */
fun pageParamsOfNotNull(vararg input: Pair<String, Any?>): Set<Pair<String, String>> =
    (input.mapNotNull { (k, v) ->
        if (v != null) k to v.toString() else null
    }).toSet()

fun Set<Pair<String, String>>.addParam(v: Pair<String, Any>): Set<Pair<String, String>> = this + (v.first to v.second.toString())
